package com.bridato.syncdrive.android.model.transport;

import static org.junit.Assert.*;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RemoteFileManagerFactoryImpl;
import com.bridato.syncdrive.android.model.datalayer.api.parsers.xml.XmlFileParserFactoryImpl;
import com.bridato.syncdrive.android.model.util.Converter;
import com.minonia.android.auth.AuthenticationHelper;
import com.minonia.android.transport.http.ConnectionClient;
import com.minonia.android.transport.http.ConnectionClientFactoryImpl;
import com.minonia.android.transport.http.HttpRequest;
import com.minonia.auth.AuthenticationManager;
import com.minonia.containers.DocumentDescriptionItem;
import com.minonia.util.LogImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;

import standin.server.StandInServer;

/** Job 16 in the model: the upload queue starts on the first queued item and uploads each item to the stand-in; pause reasons hold it. */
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
        return new UploadQueue(log, null, null, null, null, null, null,
                new RemoteFileManagerFactoryImpl(config, auth, http, client,
                        new XmlFileParserFactoryImpl(new Converter(context, log), log, config)), config,
                new com.bridato.syncdrive.android.model.util.sync.SyncState(null, log), null);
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

    /** A pause reason (a low battery) holds what is queued; once it goes the queue uploads it. */
    @Test
    public void aPauseHoldsTheQueueUntilItsReasonGoes() throws Exception {
        UploadQueue queue = queue();
        queue.onBatteryLow();
        add(queue, "c.txt");
        assertFalse(queue.isUploading());
        assertEquals(256, queue.getPauseReasons());
        assertEquals(1, queue.getQueueSize());

        queue.onBatteryOk();
        assertTrue(queue.isUploading());
        waitWhileUploading(queue);
        assertEquals(0, queue.getPauseReasons());
        assertNotNull(server.getStore().get("u1", "SyncDrive", "/SyncDrive/c.txt"));
    }
}
