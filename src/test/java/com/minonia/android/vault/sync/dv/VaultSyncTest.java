/*
 * Runs SyncService.performSync end to end against a StandInServer on a free port, with the
 * repository filled through direct HTTP calls to its dv API. The App below hands the service its
 * collaborators, which read the static server and token fields at call time, so each test's new
 * server and token take effect. A sync run goes through the executor synchronously, writes
 * vault.db and sends broadcasts that Robolectric records. The tests compare the file rows and
 * broadcast actions after each run, including a run with a token the server does not know.
 */
package com.minonia.android.vault.sync.dv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import com.bridato.lcc.LCCException;
import com.bridato.lcc.LCCOperation;
import com.bridato.lcc.LCCResponse;
import com.bridato.lcc.dv.DVOperationFactory;
import com.minonia.android.auth.AuthenticationHelper;
import com.minonia.android.dagger.tools.InjectedApplication;
import com.minonia.android.transport.http.HttpRequest;
import com.minonia.android.vault.sync.dv.api.FileNode;
import com.minonia.android.vault.sync.dv.provider.VaultContract;
import com.minonia.android.vault.sync.dv.provider.VaultDatabases;
import com.minonia.android.vault.sync.dv.util.StringUtils;
import com.minonia.util.LogImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import standin.server.StandInServer;

/**
 * The vault sync adapter mirrors the user's repository on the stand-in into vault.db.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VaultSyncTest.App.class)
public class VaultSyncTest {

    /**
     * Static because the injected objects live on the application, not on the test instance; setUp
     * assigns both before the service is built.
     */
    static StandInServer server;
    static String token;

    /** The app's object graph, as far as the sync service needs it, pointed at the stand-in. */
    public static class App extends Application implements InjectedApplication {
        @Override
        public void inject(Object object) {
            SyncService service = (SyncService) object;
            service.mLog = new LogImpl();
            // getServerUrl returns a format template with two %s slots. The retry count of one and
            // the timestamp of zero are fixed for every run.
            service.mConfiguration = new Configuration() {
                @Override public String getToken() { return token; }
                @Override public int getRetryCount() { return 1; }
                @Override public String getServerUrl() { return server.getBaseUrl() + "dvsync/user/%s/repository/%s/fullsync"; }
                @Override public boolean isEnabled() { return true; }
                @Override public long getTimestamp() { return 0; }
                @Override public String getRepository() { return "Device"; }
                @Override public boolean isActive() { return true; }
                @Override public void reset() { }
            };
            // Runs the operation on the calling thread, so performSync goes on only after the
            // request is done. The user id is set on the factory first, and an error the callback
            // captured is rethrown instead of returning its response.
            service.mExecutor = new DvOperationExecutor() {
                @Override
                public LCCResponse execute(DVOperationFactory factory, DvLCCCallback callback, LCCOperation operation) throws Throwable {
                    factory.setUserId("alice");
                    operation.run();
                    if (callback.getError() != null) {
                        throw callback.getError();
                    }
                    return callback.getResponse();
                }

                @Override
                public DvLCCCallback getCallback() {
                    // A new callback per call holds the last response or error of one operation
                    // only.
                    return new DvLCCCallback() {
                        LCCResponse response;
                        Throwable error;
                        @Override public void onResponse(LCCResponse r) { response = r; }
                        @Override public void onError(Throwable t) { error = t; }
                        @Override public void onProgress(long done, long total) { }
                        @Override public Throwable getError() { return error; }
                        @Override public LCCResponse getResponse() { return response; }
                    };
                }
            };
            service.mOperationFactory = new DVOperationFactory(null, null, null, null);
            service.mStringUtils = new StringUtils() {
                @Override public long parseLong(String value) { return Long.parseLong(value); }
                @Override public int parseInt(String value) { return Integer.parseInt(value); }
                @Override public Date parseDate(String value) throws ParseException {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
                    format.setTimeZone(TimeZone.getTimeZone("UTC"));
                    return format.parse(value);
                }
            };
            // UrlConnectionClient does the HTTP work. Auth retry is off, so a rejected token is
            // not tried again.
            service.mHttpRequest = new HttpRequest(new LogImpl(), new UrlConnectionClient(), null, null,
                    new AuthenticationHelper() {
                        @Override public String getAuthenticationToken() { return token; }
                        @Override public String getXvlHeader(String value) { return null; }
                        @Override public boolean isAuthRetryPermitted() { return false; }
                        @Override public boolean waitForAuth() { return false; }
                    }, false, false, 443, 10000, 0, 1, null);
            service.mDatabase = VaultDatabases.open(this);
            service.mContract = new VaultContract(this);
        }
    }

    private SyncService service;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(0).start();
        token = server.getStore().issueAccessToken("alice");
        // A new service is built for each test, after the server is up and the token issued.
        service = Robolectric.buildService(SyncService.class).create().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Calls the server's dv API directly as the signed-in user. With a content type, it uploads
     * the seven bytes of "content" as that type. Any non-2xx reply fails the test, since integer
     * division maps 200 to 299 onto 2, for example 204 / 100 == 2.
     */
    private void dv(String method, String path, String type) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + "dv/user/alice/repository/Device/"
                + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Authorization", "NWB token=\"" + token + "\" authVersion=\"1.0\"");
        if (type != null) {
            connection.setRequestProperty("Content-Type", type);
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write("content".getBytes("UTF-8"));
            out.close();
        }
        assertTrue(connection.getResponseCode() / 100 == 2);
        connection.disconnect();
    }

    /**
     * Reads vault.db directly and formats each file row as parentPath/name followed by file and
     * mediaType, sorted by path and name. A root entry whose parentPath is / therefore shows as
     * //docs.pdf.
     */
    private List<String> rows() {
        Cursor cursor = VaultDatabases.open(RuntimeEnvironment.getApplication()).getReadableDatabase().query("file",
                new String[] { "parentPath", "name", "file", "mediaType" }, null, null, null, null, "parentPath, name");
        List<String> rows = new ArrayList<String>();
        while (cursor.moveToNext()) {
            rows.add(cursor.getString(0) + "/" + cursor.getString(1) + " " + cursor.getInt(2) + " " + cursor.getInt(3));
        }
        cursor.close();
        return rows;
    }

    private List<String> broadcasts() {
        List<String> actions = new ArrayList<String>();
        // Robolectric keeps every broadcast sent during the test, so a later sync appends to what
        // earlier ones left.
        for (Intent intent : shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            actions.add(intent.getAction().replace("com.minonia.android.vault.sync.action.", ""));
        }
        return actions;
    }

    @Test
    public void theRepositoryIsMirroredAndDeletionsFollow() throws Exception {
        dv("POST", "folder?path=/pics", null);
        dv("PUT", "file/content?path=/pics/a.jpg", "image/jpeg");
        dv("PUT", "file/content?path=/docs.pdf", "application/pdf");

        assertTrue(service.performSync(new Bundle()));
        // Expected rows: the folder with file 0 and mediaType 0, the JPEG with mediaType 1, and
        // the PDF with mediaType 4.
        assertEquals("[//docs.pdf 1 4, //pics 0 0, /pics/a.jpg 1 1]", rows().toString());
        assertEquals("[VAULT_SYNC_STARTED, VAULT_SYNC_SUCCEED]", broadcasts().toString());

        // Deleting on the server and syncing again should remove the row and report the deleted
        // node in a VAULT_SYNC_ITEMS_DELETED broadcast.
        dv("DELETE", "file?path=/pics/a.jpg", null);
        assertTrue(service.performSync(new Bundle()));
        assertEquals("[//docs.pdf 1 4, //pics 0 0]", rows().toString());
        Intent deleted = null;
        // The last matching intent is kept, since the broadcast list also holds the first sync's
        // intents.
        for (Intent intent : shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (intent.getAction().endsWith("VAULT_SYNC_ITEMS_DELETED")) {
                deleted = intent;
            }
        }
        @SuppressWarnings("unchecked")
        List<FileNode> items = (List<FileNode>) deleted.getSerializableExtra("deleted_items");
        assertEquals("a.jpg", items.get(0).getName());
    }

    @Test
    public void aRejectedSyncLeavesTheMirrorAndReportsTheFailure() throws Exception {
        dv("PUT", "file/content?path=/a.jpg", "image/jpeg");
        assertTrue(service.performSync(new Bundle()));
        // A token the server never issued gets the next sync request rejected.
        token = "revoked";
        assertEquals(false, service.performSync(new Bundle()));
        assertEquals("[//a.jpg 1 1]", rows().toString());
        // endsWith is used because the list still holds the first run's started and succeeded
        // actions. The unchanged rows above show the failed run removed nothing.
        assertTrue(broadcasts().toString().endsWith("VAULT_SYNC_STARTED, VAULT_SYNC_FAILED]"));
    }
}
