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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;

import standin.server.StandInServer;

/** Job 16 in the model: the upload queue starts on the first queued item and uploads each item to the stand-in. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class UploadQueueTest {

    @Test
    public void queuedItemsAreUploadedInTurn() throws Exception {
        StandInServer server = new StandInServer(0).start();
        final String token = server.getStore().issueAccessToken("u1");
        Context context = RuntimeEnvironment.getApplication();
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
        UploadQueue queue = new UploadQueue(log, null, null, null, null, null, null,
                new RemoteFileManagerFactoryImpl(config, auth, http, client,
                        new XmlFileParserFactoryImpl(new Converter(context, log), log, config)), config,
                new com.bridato.syncdrive.android.model.util.sync.SyncState(null, log), null);
        for (String name : new String[]{"a.txt", "b.txt"}) {
            File f = new File(context.getCacheDir(), name);
            try (FileOutputStream o = new FileOutputStream(f)) { o.write(name.getBytes()); }
            DocumentDescriptionItem item = new DocumentDescriptionItem();
            item.setLocalFilePath(f.getPath());
            item.setFileName(name);
            item.setManualUpload(true);
            queue.addItem(item);
        }
        assertTrue(queue.isUploading());
        for (int i = 0; i < 100 && queue.isUploading(); i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(2, queue.getCompletedFileCount());
        assertNotNull(server.getStore().get("u1", "SyncDrive", "/SyncDrive/b.txt"));
        server.stop();
    }
}
