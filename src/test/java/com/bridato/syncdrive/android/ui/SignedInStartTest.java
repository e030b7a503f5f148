package com.bridato.syncdrive.android.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.server.StandInServer;

/**
 * What rests on the signed-in start: the vault sync of the account (job 52) mirrors the user's
 * cloud into the vault database before the main screen comes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignedInStartTest {

    private StandInServer server;
    private AppHost host;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(StandInServer.DEFAULT_PORT).start();
        server.getStore().passwords.put(AppHost.USER, AppHost.PASSWORD);
        host = new AppHost();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void signedInStartSyncsTheVaultForTheAccount() throws Exception {
        // The user's cloud holds a file in the SyncDrive repository, put there through the DV API.
        java.net.HttpURLConnection put = (java.net.HttpURLConnection) new java.net.URL(server.getBaseUrl() + "dv/user/"
                + AppHost.USER + "/repository/SyncDrive/file/content?path=/a.txt").openConnection();
        put.setRequestMethod("PUT");
        put.setRequestProperty("Authorization", "NWB token=\"" + server.getStore().issueAccessToken(AppHost.USER) + "\" authVersion=\"1.0\"");
        put.setRequestProperty("Content-Type", "text/plain");
        put.setDoOutput(true);
        put.getOutputStream().write(1);
        assertTrue(put.getResponseCode() == 201);
        host.startToMainScreen();
        android.net.Uri repositories = android.net.Uri.parse(
                "content://" + host.app.getPackageName() + ".vault.sync/repository");
        try (android.database.Cursor cursor = host.app.getContentResolver().query(repositories, null, null, null, null)) {
            assertNotNull(cursor);
            assertTrue("the vault holds no repository of the signed-in account", cursor.getCount() > 0);
        }
    }
}
