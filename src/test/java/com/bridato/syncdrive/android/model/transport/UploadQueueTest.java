package com.bridato.syncdrive.android.model.transport;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RemoteFileManagerFactoryImpl;
import com.bridato.syncdrive.android.model.datalayer.api.parsers.xml.XmlFileParserFactoryImpl;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.model.util.listeners.BatteryState;
import com.bridato.syncdrive.android.model.util.listeners.ConnectivityState;
import com.bridato.syncdrive.android.model.util.listeners.TelephonyState;
import com.bridato.syncdrive.android.model.util.marshmallow.IdleStateMonitor;
import com.bridato.syncdrive.android.model.util.marshmallow.LightIdleStateMonitor;
import com.minonia.android.auth.AuthenticationHelper;
import com.minonia.android.transport.http.ConnectionClient;
import com.minonia.android.transport.http.ConnectionClientFactoryImpl;
import com.minonia.android.transport.http.HttpRequest;
import com.minonia.auth.AuthenticationManager;
import com.minonia.containers.DocumentDescriptionItem;
import com.minonia.storage.preferences.PreferencesEndPointImpl;
import com.minonia.util.LogImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;

import standin.server.StandInServer;

/**
 * The manual upload in the model: the upload queue starts on the first queued item and uploads each item to
 * the stand-in; the device's states (a call, the network) pause it through the listeners it registers with.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class UploadQueueTest {

    private StandInServer server;
    private Context context;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(0).start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private UploadQueue queue() throws Exception {
        final String token = server.getStore().issueAccessToken("u1");
        context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("api_config", 0).edit().putString("dvServerUrl", server.getBaseUrl() + "dv/").commit();
        LogImpl log = new LogImpl();
        ApiConfigManager config = new ApiConfigManager(context, log, null);
        AuthenticationManager auth = (AuthenticationManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{AuthenticationManager.class}, (p, m, a) -> m.getName().equals("getUserUid") ? "u1" : null);
        AuthenticationHelper helper = (AuthenticationHelper) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{AuthenticationHelper.class}, (p, m, a) -> m.getName().equals("getAuthenticationToken") ? token
                        : m.getReturnType() == boolean.class ? false : null);
        ConnectionClient client = new ConnectionClientFactoryImpl(log, null, null, false, 30000).createConnectionClient();
        HttpRequest http = new HttpRequest(log, client, null, null, helper, false, false, 0, 0, 0, 0, null);
        // The device, as the application starts watching it: charging, connected, no call.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, 1)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        UploadQueueState queueState = new UploadQueueState();
        ConnectivityState connectivity = new ConnectivityState(context, log,
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        connectivity.startMonitoring();
        TelephonyState telephony = new TelephonyState(context, log, telephonyManager(), queueState);
        telephony.startMonitoring();
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return new UploadQueue(log, connectivity, telephony, new BatteryState(context, log, config, queueState),
                new IdleStateMonitor(context, power), new LightIdleStateMonitor(context, power),
                new PreferencesEndPointImpl(context, "preferences"),
                new RemoteFileManagerFactoryImpl(config, auth, http, client,
                        new XmlFileParserFactoryImpl(new Converter(context, log), log, config), null), config,
                new com.bridato.syncdrive.android.model.util.sync.SyncState(null, log), null, queueState);
    }

    private TelephonyManager telephonyManager() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** The phone's call state changes, as the system broadcasts it. */
    private void callState(int state) {
        shadowOf(telephonyManager()).setCallState(state);
        context.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    private void add(UploadQueue queue, String name) throws Exception {
        File f = new File(context.getCacheDir(), name);
        try (FileOutputStream o = new FileOutputStream(f)) { o.write(name.getBytes()); }
        DocumentDescriptionItem item = new DocumentDescriptionItem();
        item.setLocalFilePath(f.getPath());
        item.setFileName(name);
        item.setManualUpload(true);
        queue.addItem(item);
    }

    private static void waitWhileUploading(UploadQueue queue) throws Exception {
        for (int i = 0; i < 100 && queue.isUploading(); i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    @Test
    public void queuedItemsAreUploadedInTurn() throws Exception {
        UploadQueue queue = queue();
        add(queue, "a.txt");
        add(queue, "b.txt");
        assertTrue(queue.isUploading());
        waitWhileUploading(queue);
        assertEquals(2, queue.getCompletedFileCount());
        assertNotNull(server.getStore().get("u1", "SyncDrive", "/SyncDrive/b.txt"));
    }

    /** A call during the uploads holds what is still queued; when it ends the queue uploads it. */
    @Test
    public void aCallPausesTheQueueUntilItEnds() throws Exception {
        pausesTheQueueUntil(16, () -> callState(TelephonyManager.CALL_STATE_OFFHOOK), () -> callState(TelephonyManager.CALL_STATE_IDLE));
    }

    @Test
    public void aLostNetworkPausesTheQueueUntilItComesBack() throws Exception {
        pausesTheQueueUntil(2048, () -> network(null), () -> network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)));
    }

    /** The network changes, as the system broadcasts it. */
    private void network(NetworkInfo active) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(active);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** The upload under way when the state changes ends; the last of three items always waits. */
    private void pausesTheQueueUntil(int reason, Runnable pause, Runnable resume) throws Exception {
        UploadQueue queue = queue();
        add(queue, "a.txt");
        add(queue, "b.txt");
        add(queue, "c.txt");
        assertTrue(queue.isUploading());
        pause.run();
        waitWhileUploading(queue);
        assertEquals(reason, queue.getPauseReasons());
        assertTrue(!queue.isUploading() && queue.hasQueuedItems());
        assertNull(server.getStore().get("u1", "SyncDrive", "/SyncDrive/c.txt"));

        resume.run();
        assertTrue(queue.isUploading());
        waitWhileUploading(queue);
        assertEquals(0, queue.getPauseReasons());
        assertNotNull(server.getStore().get("u1", "SyncDrive", "/SyncDrive/c.txt"));
    }
}
