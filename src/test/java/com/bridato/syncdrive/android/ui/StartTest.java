package com.bridato.syncdrive.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.application.SyncDrive;
import com.bridato.syncdrive.android.ui.application.SyncDriveApplication;
import com.bridato.syncdrive.android.ui.atp.AtpAuthActivity;
import com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivity;
import com.bridato.syncdrive.android.ui.gui.activities.SplashLogoActivity;
import com.minonia.syncdrive.android.nab.NabManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import standin.server.StandInServer;

/**
 * The start as Android runs it: launcher, connecting, the sign-in screen answered with the
 * stand-in's user (against the stand-in's ATP), the first-run choice of what to back up, and
 * the main screen. It is also the README's start command. What rests on the signed-in start: the
 * vault sync of the account mirrors the user's cloud into the vault database, and push
 * registration registers the device's GCM token with the notifier, so that a pushed share
 * shows a notification, which names who shared what.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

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
    public void startReachesTheMainScreenAfterSignIn() throws Exception {
        assertEquals(MainMenuActivity.class, host.startToMainScreen().getClass());
        // The app's own requests after the sign-in carry the session: no warning follows.
        host.settle();
        assertFalse("a warning followed the sign-in: " + host.screens,
                host.screens.contains(com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity.class.getName()));
        assertTrue("the start did not sign in: " + host.screens, host.screens.contains(AtpAuthActivity.class.getName()));
        // The sign-in hands the session to the contacts backup too, whose SDK has started by then.
        java.lang.reflect.Field syncDrive = SyncDriveApplication.class.getDeclaredField("syncDrive");
        java.lang.reflect.Field nab = SyncDrive.class.getDeclaredField("mNabManager");
        syncDrive.setAccessible(true);
        nab.setAccessible(true);
        assertTrue("contacts backup not signed in", ((NabManager) nab.get(syncDrive.get(host.app))).isReady());
    }

    /** A wrong password: the sign-in's error tells so in words. */
    @Test
    public void aWrongPasswordIsToldInWords() throws Exception {
        server.getStore().passwords.put(AppHost.USER, "another " + AppHost.PASSWORD);
        host.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(host.app, SplashLogoActivity.class));
        AppHost.answer(host.runUntil(AtpAuthActivity.class));
        host.settle();
        List<String> error = AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertFalse(error.isEmpty());
        AppHost.assertPlainWords(error);
    }

    /** The sign-in screen keeps the carrier's forgot-password text (R.string.aI) beside the terms. */
    @Test
    public void theSignInScreenShowsTheForgotPasswordText() throws Exception {
        host.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(host.app, SplashLogoActivity.class));
        TextView link = (TextView) host.runUntil(AtpAuthActivity.class).findViewById(R.id.U);
        assertEquals("aI " + View.VISIBLE, link.getText() + " " + link.getVisibility());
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

    @Test
    public void signedInStartRegistersForPushAndShowsAPushedShare() throws Exception {
        host.startToMainScreen();
        @SuppressWarnings("unchecked")
        Map<String, String> registration = (Map<String, String>) server.getStore().area("gcm").get("registration:" + AppHost.USER);
        assertNotNull("no GCM registration reached the notifier", registration);
        assertTrue(registration.get("token").length() > 0);

        // Greta shares a folder, then a picture, with the user on the stand-in; each push names her and the share.
        NotificationManager manager = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        push(share("{\"resourceId\":\"f1\",\"name\":\"Harbour walk\",\"type\":\"folder\"}"), "Harbour walk", "folder::1");
        android.app.Notification shown = shadowOf(manager).getNotification(1);
        assertEquals("Greta", shadowOf(shown).getContentTitle());
        // A share of one folder: the folder text (R.string.lR, whose value is its name).
        assertEquals("lR", shadowOf(shown).getContentText());
        // The shade shows the notification's own view (Android 5 and later).
        assertEquals("Greta lR", shade(shown));

        push(share("{\"resourceId\":\"p1\",\"name\":\"Beach day.jpg\",\"type\":\"file\",\"subType\":\"image\"}"),
                "Beach day.jpg", "file:image:1");
        shown = shadowOf(manager).getNotification(1);
        // Two shares: their count (R.string.ls) over who shared what (R.string.qV, then one picture, R.plurals.l).
        assertEquals("ls", shadowOf(shown).getContentTitle());
        assertEquals("Greta qV 1 l", shadowOf(shown).getContentText());
        assertEquals("ls Greta qV 1 l", shade(shown));
    }

    /** Greta shares the resource with the user on the stand-in; gives the share's uid. */
    private String share(String resource) throws Exception {
        java.net.HttpURLConnection share = (java.net.HttpURLConnection) new java.net.URL(server.getBaseUrl() + "cs/user/greta/shares").openConnection();
        share.setRequestMethod("POST");
        share.setRequestProperty("Authorization", "NWB token=\"" + server.getStore().issueAccessToken("greta") + "\" authVersion=\"1.0\"");
        share.setDoOutput(true);
        share.getOutputStream().write(("{\"resources\":[" + resource + "],\"members\":[{\"email\":\"" + AppHost.USER + "\"}]}").getBytes("UTF-8"));
        assertEquals(201, share.getResponseCode());
        return new org.json.JSONObject(new String(share.getInputStream().readAllBytes(), "UTF-8")).getString("uid");
    }

    /** The notifier's push of a share, as GCM delivers it to the manifest's GcmReceiver (Robolectric has no sender permissions to check). */
    private void push(String uid, String name, String resources) throws Exception {
        host.app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("notification", "{\"uid\":\"" + uid
                + "\",\"code\":\"1\",\"fields\":{\"fn\":\"Greta\",\"sn\":\"" + name + "\",\"r\":\"" + resources + "\"}}"));
        host.settle();
    }

    /** The texts of the notification's own view, as the shade lays it out. */
    private String shade(android.app.Notification notification) {
        View view = notification.contentView.apply(host.app, null);
        TextView title = view.findViewById(R.id.eS);
        TextView text = view.findViewById(R.id.eU);
        return (title == null ? null : title.getText()) + " " + (text == null ? null : text.getText());
    }
}
