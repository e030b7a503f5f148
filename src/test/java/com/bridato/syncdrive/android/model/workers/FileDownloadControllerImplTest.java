/*
 * Runs a file download end to end against an in-process HTTP server. download() uploads bytes for
 * user u1, builds FileDownloadControllerImpl from the app's real managers pointed at that server,
 * and asks it to fetch the file. Each test then reads the returned local path from disk. The
 * server and controller fields are set by download(), and stop() shuts the server after each test.
 * The second test's callback uses the controller field while the download runs.
 */
package com.bridato.syncdrive.android.model.workers;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RemoteFileManagerFactoryImpl;
import com.bridato.syncdrive.android.model.datalayer.api.parsers.xml.XmlFileParserFactoryImpl;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDto;
import com.bridato.syncdrive.android.model.manager.FileCacheManagerImpl;
import com.bridato.syncdrive.android.model.permission.PermissionManager;
import com.bridato.syncdrive.android.model.transport.FileTask$Callback;
import com.bridato.syncdrive.android.model.util.Converter;
import com.minonia.android.auth.AuthenticationHelper;
import com.minonia.android.transport.http.ConnectionClient;
import com.minonia.android.transport.http.ConnectionClientFactoryImpl;
import com.minonia.android.transport.http.HttpRequest;
import com.minonia.auth.AuthenticationManager;
import com.minonia.containers.Path;
import com.minonia.storage.DataStorage;
import com.minonia.storage.factory.FileFactory;
import com.minonia.storage.file.Status;
import com.minonia.storage.file.manager.LocalFileManagerImpl;
import com.minonia.util.LogImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.lang.reflect.Proxy;

import standin.server.StandInServer;

/** The download in the model: a file downloaded from the stand-in lands on disk under its own name. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class FileDownloadControllerImplTest {

    private StandInServer server;

    private FileDownloadControllerImpl controller;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void downloadedFileLandsOnDisk() throws Exception {
        // The callback answers false to methods returning boolean and null to all others, since a
        // proxy returning null for a primitive boolean throws a NullPointerException.
        Path local = download("notes.txt", "downloaded text".getBytes(), (p, m, a) -> m.getReturnType() == boolean.class ? false : null);
        assertEquals("downloaded text", new String(Files.readAllBytes(new File(local.getPath()).toPath())));
        assertEquals("notes.txt", new File(local.getPath()).getName());
    }

    /** The download's task registers its callback again as it resumes (DownloadFileTask.resume): the file's writing goes on. */
    @Test
    public void aCallbackRegisteredWhileTheFileIsWrittenLetsItGoOn() throws Exception {
        Path local = download("big.bin", new byte[100000], (p, m, a) -> {
            // On each status change that carries a LocalFileStatus, the proxy itself (p) is
            // registered again as that status's callback in the middle of the download. The check
            // below still needs all 100000 bytes to have been written.
            if (m.getName().equals("onStatusChanged") && a[0] instanceof com.minonia.storage.file.LocalFileStatus) {
                controller.addStatusCallback((Status) a[0], (FileTask$Callback<Path>) p);
            }
            return m.getReturnType() == boolean.class ? false : null;
        });
        assertEquals(100000, new File(local.getPath()).length());
    }

    /** Puts the user's file into the stand-in and downloads it with the app's controller, which hears the callback. */
    @SuppressWarnings("unchecked")
    private Path download(String name, byte[] bytes, java.lang.reflect.InvocationHandler callbackHandler) throws Exception {
        // Port 0 lets the system pick a free port, which getBaseUrl then carries.
        server = new StandInServer(0).start();
        // One token serves both the upload below and the authentication helper the controller
        // uses.
        String token = server.getStore().issueAccessToken("u1");
        HttpURLConnection put = (HttpURLConnection) new URL(server.getBaseUrl()
                + "dv/user/u1/repository/SyncDrive/file/content?path=/SyncDrive/" + name).openConnection();
        put.setRequestMethod("PUT");
        put.setRequestProperty("Authorization", "NWB token=\"" + token + "\" authVersion=\"1.0\"");
        put.setDoOutput(true);
        put.getOutputStream().write(bytes);
        // The 201 response confirms the server holds the file before the download starts.
        assertEquals(201, put.getResponseCode());

        Context context = RuntimeEnvironment.getApplication();
        // Storage permissions are granted so the PermissionManager handed to the controller finds
        // them held.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // This is written before ApiConfigManager is built, so that the app's dv requests go to
        // this server.
        context.getSharedPreferences("api_config", 0).edit().putString("dvServerUrl", server.getBaseUrl() + "dv/").commit();
        LogImpl log = new LogImpl();
        ApiConfigManager config = new ApiConfigManager(context, log, null);
        // getUserUid answers u1, the same user named in the upload path; every other method
        // answers null.
        AuthenticationManager auth = (AuthenticationManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{AuthenticationManager.class}, (p, m, a) -> m.getName().equals("getUserUid") ? "u1" : null);
        // Hands out the issued token; methods returning boolean answer false so that no null is
        // unboxed.
        AuthenticationHelper helper = (AuthenticationHelper) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{AuthenticationHelper.class}, (p, m, a) -> m.getName().equals("getAuthenticationToken") ? token
                        : m.getReturnType() == boolean.class ? false : null);
        ConnectionClient client = new ConnectionClientFactoryImpl(log, null, null, false, 30000).createConnectionClient();
        HttpRequest http = new HttpRequest(log, client, null, null, helper, false, false, 0, 0, 0, 0, null);
        FileFactory files = new com.minonia.storage.factory.impl.FileFactoryImpl();
        DataStorage storage = new DataStorage(log, context, null, null, files, null, null, "config", "carrier", "snc");
        controller = new FileDownloadControllerImpl(config, log,
                new LocalFileManagerImpl(log, null, storage, null, null, false),
                new RemoteFileManagerFactoryImpl(config, auth, http, client,
                        new XmlFileParserFactoryImpl(new Converter(context, log), log, config), null).create(null, false, false, false),
                new FileCacheManagerImpl(), new Converter(context, log), storage, null, null, null,
                new PermissionManager(log, context, null, null, null, null, 23));
        // Describes the item the controller fetches: the same path as the upload, with a size
        // equal to the byte count sent.
        ItemQueryDto query = new ItemQueryDto();
        query.setPath(new Path("/SyncDrive/" + name));
        query.setTypeOfItem("DOCUMENT");
        query.setSize(bytes.length);
        // Reports zero bytes transferred out of zero total.
        Status status = new Status() {
            public long getTotalBytes() { return 0; }
            public long getBytesTransferred() { return 0; }
        };
        FileTask$Callback<Path> callback = (FileTask$Callback<Path>) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{FileTask$Callback.class}, callbackHandler);
        // Returns the local path the file was written to, which the tests then read from disk.
        return controller.downloadItem(false, status, query, callback, null, null);
    }
}
