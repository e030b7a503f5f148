package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.OpenableColumns;
import android.widget.AbsListView;

import com.bridato.syncdrive.android.ui.AppHost;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.atp.AtpAuthActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import standin.server.StandInServer;

/**
 * Picking a cloud file for another app (job 15): a GET_CONTENT request on a device not signed in
 * starts the launcher, the user signs in there (against the stand-in's ATP), and back in the
 * request the app's picker opens; the file picked there comes back to the caller as readable
 * content.
 */
@RunWith(RobolectricTestRunner.class)
public class GetContentTest {

    private StandInServer server;
    private byte[] picture;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(StandInServer.DEFAULT_PORT).start();
        server.getStore().passwords.put(AppHost.USER, AppHost.PASSWORD);
        picture = ViewerTest.picture(20, 10);
        HttpURLConnection put = (HttpURLConnection) new URL(server.getBaseUrl() + "dv/user/" + AppHost.USER
                + "/repository/SyncDrive/file/content?path=/Pictures/sunset.png").openConnection();
        put.setRequestMethod("PUT");
        put.setRequestProperty("Authorization", "NWB token=\"" + server.getStore().issueAccessToken(AppHost.USER) + "\" authVersion=\"1.0\"");
        put.setRequestProperty("Content-Type", "image/png");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            out.write(picture);
        }
        assertEquals(201, put.getResponseCode());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aPickedPictureGoesBackToTheCallingAppAfterSignIn() throws Exception {
        // The number and provisioning states the request also asks for: nothing in the program
        // writes them (see the README), so the device holds them from the start.
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("api_config", 0).edit().putString("msisdn", "15550100").commit();
        app.getSharedPreferences("app_preferences", 0).edit().putInt("provision_state", 1).putInt("activation_state", 1).commit();
        AppHost host = new AppHost();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<GetContentActivity> request = Robolectric.buildActivity(GetContentActivity.class,
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")).setup();
        // Not signed in: the request starts the launcher (in a task of its own, so the routes
        // that clear the app's task leave the request alone), and the user signs in there.
        Intent launcher = shadowOf(request.get()).getNextStartedActivity();
        request.pause();
        host.launch(launcher);
        host.runUntil(MainMenuActivity.class);
        assertTrue("the launcher did not sign in: " + host.screens, host.screens.contains(AtpAuthActivity.class.getName()));

        // Back in the calling app, the request opens the picker.
        request.resume();
        assertFalse("the request ended without a pick", request.get().isFinishing());
        Intent pickerIntent = shadowOf(request.get()).getNextStartedActivityForResult().intent;
        GridListViewPager picker = BrowseScreensTest.open(GridListViewPager.class, pickerIntent);
        // The user turns to the pictures' tab and taps the picture.
        picker.viewPager.setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        AbsListView list = (AbsListView) picker.fragmentAdapter.getCurrentFragment().getView().findViewById(R.id.fi);
        BrowseScreensTest.items(list, 1);
        list.performItemClick(null, 0, 0);
        for (int i = 0; i < 1500 && !picker.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        shadowOf(request.get()).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        assertEquals(Activity.RESULT_OK, shadowOf(request.get()).getResultCode());
        Intent result = shadowOf(request.get()).getResultIntent();
        assertEquals("content", result.getData().getScheme());
        // The caller may read it: the app's provider answers for the file that was downloaded.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, result.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try (Cursor file = request.get().getContentResolver().query(result.getData(), null, null, null, null)) {
            file.moveToFirst();
            assertEquals("sunset.png", file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(picture.length, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void aDeviceNotSignedInIsProvisionedFirstAndNothingIsPickedUntilItIs() {
        ActivityController<GetContentActivity> request = Robolectric.buildActivity(GetContentActivity.class,
                new Intent(Intent.ACTION_GET_CONTENT).setType("*/*")).setup();
        Intent launcher = shadowOf(request.get()).getNextStartedActivity();
        assertTrue(launcher.getBooleanExtra("is_get_content_intent", false));

        // Back from the launcher still without provisioning: the request ends with no pick.
        request.pause().resume();
        assertTrue(request.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(request.get()).getResultCode());
    }
}
