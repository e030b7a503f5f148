package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.OpenableColumns;
import android.widget.AbsListView;

import com.bridato.syncdrive.android.ui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Picking a cloud file for another app (job 15): a GET_CONTENT request opens the app's picker, and
 * the file picked there comes back to the caller as readable content.
 */
@RunWith(RobolectricTestRunner.class)
public class GetContentTest {

    private CloudUser cloud;
    private byte[] picture;

    @Before
    public void signIn() throws Exception {
        cloud = new CloudUser();
        picture = ViewerTest.picture(20, 10);
        cloud.upload("/Pictures/sunset.png", "image/png", picture);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A provisioned device: its credentials, number and provisioning states are kept.
        app.getSharedPreferences("authentication", 0).edit().putString("credentials", CloudUser.USER).commit();
        app.getSharedPreferences("api_config", 0).edit().putString("msisdn", "15550100").commit();
        app.getSharedPreferences("app_preferences", 0).edit().putInt("provision_state", 1).putInt("activation_state", 1).commit();
    }

    @After
    public void stop() {
        cloud.stop();
    }

    @Test
    public void aPickedPictureGoesBackToTheCallingApp() throws Exception {
        Activity request = Robolectric.buildActivity(GetContentActivity.class,
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")).setup().get();
        Intent pickerIntent = shadowOf(request).getNextStartedActivityForResult().intent;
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
        shadowOf(request).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        assertEquals(Activity.RESULT_OK, shadowOf(request).getResultCode());
        Intent result = shadowOf(request).getResultIntent();
        assertEquals("content", result.getData().getScheme());
        // The caller may read it: the app's provider answers for the file that was downloaded.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, result.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try (Cursor file = request.getContentResolver().query(result.getData(), null, null, null, null)) {
            file.moveToFirst();
            assertEquals("sunset.png", file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(picture.length, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void anUnprovisionedDeviceIsProvisionedFirstAndNothingIsPickedUntilItIs() {
        RuntimeEnvironment.getApplication().getSharedPreferences("authentication", 0).edit().remove("credentials").commit();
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
