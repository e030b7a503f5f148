package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.CallLog;
import android.provider.MediaStore;
import android.widget.CheckedTextView;

import com.bridato.syncdrive.android.model.permission.PermissionConstant;
import com.bridato.syncdrive.android.ui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import standin.server.Store;

/**
 * Backups started from the backup screen's menu: the chosen photos reach the user's cloud (job
 * 34), the chosen messages and call logs reach the message server (job 36).
 */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    private CloudDevice device;

    @Before
    public void signIn() throws Exception {
        device = new CloudDevice();
    }

    @After
    public void stop() throws Exception {
        device.stop();
    }

    /** Opens the backup screen of one kind and turns its backup on. */
    static BackupActionActivity choose(Application app, String adapterType) {
        Intent start = new Intent(app, BackupActionActivity.class).putExtra("adapter_type", adapterType);
        BackupActionActivity activity = Robolectric.buildActivity(BackupActionActivity.class, start).setup().get();
        CheckedTextView option = (CheckedTextView) activity.findViewById(R.id.backup_primary_option);
        if (!option.isChecked()) {
            option.performClick();
        }
        return activity;
    }

    /** The camera leaves DCIM/beach.jpg on the device, in its media store. */
    static void takePhoto(Application app, byte[] content) throws Exception {
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/beach.jpg");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(content);
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, photo.getPath());
        row.put(MediaStore.MediaColumns.SIZE, content.length);
        row.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
    }

    @Test
    public void chosenPhotosAreBackedUpToTheCloud() throws Exception {
        byte[] content = "jpeg bytes of the beach".getBytes();
        takePhoto(device.app, content);

        shadowOf(choose(device.app, "PICTURE")).clickMenuItem(R.id.sync_all_now);

        Store.Node backedUp = null;
        for (int i = 0; i < 300 && backedUp == null; i++) {
            device.step();
            // Read under the store's lock: the stand-in writes the user's files (the sign-in's folders) meanwhile.
            synchronized (device.server.getStore()) {
                for (Store.Node node : device.server.getStore().nodesOf(CloudDevice.USER).values()) {
                    backedUp = "beach.jpg".equals(node.getName()) ? node : backedUp;
                }
            }
        }
        assertNotNull("the photo did not reach the cloud", backedUp);
        assertArrayEquals(content, backedUp.content);
        // The run is flagged while it goes and done once the queue is through; the home screen reads both.
        android.content.SharedPreferences prefs = device.app.getSharedPreferences(device.app.getString(R.string.application_label), 0);
        for (int i = 0; i < 100 && prefs.getInt("backup_status", 0) != 2; i++) {
            device.step();
        }
        assertEquals(2, prefs.getInt("backup_status", 0));
        assertTrue(prefs.getLong("data_change_type_backup_completed_timestamp", 0) > 0);
    }

    @Test
    public void chosenMessagesAndCallsAreBackedUp() throws Exception {
        shadowOf(device.app).grantPermissions(PermissionConstant.SMS_PERMISSIONS);
        ContentValues sms = new ContentValues();
        sms.put("address", "+15550100");
        sms.put("body", "see you at eight");
        sms.put("date", 1000L);
        sms.put("type", 1);
        device.app.getContentResolver().insert(Uri.parse("content://sms"), sms);
        ContentValues call = new ContentValues();
        call.put("number", "+15550101");
        call.put("date", 2000L);
        call.put("duration", 42L);
        call.put("type", 2);
        device.app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);

        choose(device.app, "MESSAGES");
        shadowOf(choose(device.app, "CALL_LOGS")).clickMenuItem(R.id.sync_all_now);

        String held = "";
        for (int i = 0; i < 300 && !(held.contains("see you at eight") && held.contains("+15550101")); i++) {
            device.step();
            held = device.server.getStore().area("mm").toString();
        }
        assertTrue(held, held.contains("see you at eight") && held.contains("+15550101"));
    }
}
