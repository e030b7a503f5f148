package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.bridato.syncdrive.android.model.permission.PermissionConstant;
import com.bridato.syncdrive.android.model.util.sync.BackupAdapter;
import com.bridato.syncdrive.android.model.util.sync.BackupService;
import com.bridato.syncdrive.android.ui.R;
import com.minonia.android.messages.stores.DeviceMessagesProvider;
import com.minonia.auth.AuthenticationStorage;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudsdk.api.authentication.AuthenticationException;
import com.minonia.cloudsdk.api.authentication.EAuthenticationKey;
import com.minonia.cloudsdk.api.authentication.IAuthenticationInfo;
import com.minonia.cloudsdk.api.authentication.IAuthenticationManager;
import com.minonia.util.LogImpl;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.server.StandInServer;

/**
 * Test helper: the device of a user signed in (as the sign-in screen does) to a stand-in server of
 * its own, on Wi-Fi, with a media store and SMS and call-log providers; it lets the app's posted
 * work and the services it starts run.
 */
final class CloudDevice {

    static final String USER = "u1";

    final Application app = RuntimeEnvironment.getApplication();
    final StandInServer server;

    CloudDevice() throws Exception {
        server = new StandInServer(0).start();
        // The app's configuration names the stand-in's usual port: it is pointed at this one.
        Properties config = new Properties();
        config.load(app.getResources().openRawResource(R.raw.api_config));
        SharedPreferences.Editor urls = app.getSharedPreferences("api_config", 0).edit();
        for (String key : config.stringPropertyNames()) {
            urls.putString(key, config.getProperty(key).replace("http://127.0.0.1:" + StandInServer.DEFAULT_PORT + "/",
                    server.getBaseUrl()));
        }
        // The app's sign-in waits for no vault sync (job 52's), which only Android would run here.
        urls.putString("vaultSyncEnabled", "false").commit();
        signIn();
        onWifi();
        shadowOf(app).grantPermissions(PermissionConstant.STORAGE_PERMISSIONS);
        Robolectric.setupContentProvider(DeviceMedia.class, "media");
        Robolectric.setupContentProvider(DeviceMessagesProvider.class, "sms");
        Robolectric.setupContentProvider(DeviceMessagesProvider.class, "call_log");
        Robolectric.setupContentProvider(NoMms.class, "mms");
        for (int i = 0; i < 10; i++) {
            step();
        }
    }

    private void signIn() throws Exception {
        server.getStore().passwords.put(USER, "secret");
        final CountDownLatch signedIn = new CountDownLatch(1);
        final IAuthenticationInfo[] session = new IAuthenticationInfo[1];
        final AuthenticationException[] error = new AuthenticationException[1];
        CloudSDK.getInstance().getAuthenticationManager().authenticate(EAuthenticationKey.LOGIN, USER, "secret",
                new IAuthenticationManager.IAuthenticationCallback() {
                    @Override
                    public void onSuccess(IAuthenticationInfo info) {
                        session[0] = info;
                        signedIn.countDown();
                    }

                    @Override
                    public void onError(AuthenticationException e) {
                        error[0] = e;
                        signedIn.countDown();
                    }
                });
        // The test's thread is the main thread: it runs what the background work posts there meanwhile.
        for (int i = 0; i < 3000 && !signedIn.await(20, TimeUnit.MILLISECONDS); i++) {
            ShadowLooper.idleMainLooper();
        }
        assertTrue(error[0] == null ? "no sign-in" : error[0].getMessage(), session[0] != null);
        AuthenticationStorage storage = new AuthenticationStorage(app, new LogImpl(), false);
        storage.setUserId(session[0].getUserid());
        storage.setAccessToken(session[0].getAccessInfo("1").getAccessToken());
        storage.setAuthenticated(true);
        storage.setLoggedIn(true);
    }

    /** The device is on a Wi-Fi network (backups wait for one by default). */
    void onWifi() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("home");
        shadowOf(info).setInetAddress(InetAddress.getByName("192.0.2.10"));
        shadowOf(wifi).setConnectionInfo(info);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // It is charging.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, 1)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    /** A device without MMS. */
    public static class NoMms extends DeviceMedia {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return new MatrixCursor(projection != null ? projection : new String[] {"_id"});
        }
    }

    /** Android's sync manager runs the backup sync that was asked for. */
    void runRequestedBackup() throws Exception {
        Account account = new Account(app.getString(R.string.accountName), app.getString(R.string.accountType));
        ShadowContentResolver.Status asked = null;
        for (int i = 0; i < 100 && asked == null; i++) {
            step();
            asked = ShadowContentResolver.getStatus(account, app.getString(R.string.sync_authority));
        }
        assertNotNull("no backup sync was asked for", asked);
        BackupAdapter adapter = ReflectionHelpers.getField(Robolectric.buildService(BackupService.class).create().get(), "adapter");
        adapter.onPerformSync(account, asked.syncExtras, null, null, null);
    }

    /** Lets posted work and the services the app starts run for a while. */
    void step() throws Exception {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (intent.getComponent() == null) {
                continue;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            if (!IntentService.class.isAssignableFrom(type)) {
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            }
        }
        Thread.sleep(20);
    }

    /** Sends content to the stand-in as the signed-in user. */
    void send(String method, String path, String type, byte[] content) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "NWB token=\"" + server.getStore().issueAccessToken(USER) + "\"");
        c.setRequestProperty("Content-Type", type);
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(content);
        }
        assertTrue(path, c.getResponseCode() < 300);
    }

    void stop() throws Exception {
        CloudSDK.closeInstance();
        server.stop();
    }
}
