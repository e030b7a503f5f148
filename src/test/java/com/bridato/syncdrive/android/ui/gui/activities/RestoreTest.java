package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.CallLog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.permission.PermissionConstant;
import com.bridato.syncdrive.android.ui.R;
import com.minonia.android.vault.sync.dv.provider.VaultContract;
import com.minonia.android.vault.sync.dv.provider.VaultDatabases;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/**
 * Restore from the tools screen (job 37): the scan finds the photo, the messages and the call the
 * cloud holds and the device lacks, and the restore writes them back to the device; a message the
 * device still holds is not written twice. A new install is offered a restore, once, by a
 * notification that opens the restore screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RestoreTest {

    private CloudDevice device;

    @Before
    public void signIn() throws Exception {
        device = new CloudDevice();
        shadowOf(device.app).grantPermissions(PermissionConstant.SMS_PERMISSIONS);
    }

    @After
    public void stop() throws Exception {
        device.stop();
    }

    /** The values of one column of a device provider, joined by commas. */
    private String rows(Uri uri, String column) {
        StringBuilder values = new StringBuilder();
        try (Cursor cursor = device.app.getContentResolver().query(uri, new String[] {column}, null, null, null)) {
            while (cursor.moveToNext()) {
                values.append(values.length() > 0 ? "," : "").append(cursor.getString(0));
            }
        }
        return values.toString();
    }

    private static File find(File dir, String name) {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            File found = files[i].isDirectory() ? find(files[i], name) : name.equals(files[i].getName()) ? files[i] : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void cloudPhotoMessagesAndCallsComeBackToTheDevice() throws Exception {
        device.send("PUT", "dv/user/" + CloudDevice.USER + "/repository/SyncDrive/file/content?path=/Pictures/beach.jpg",
                "image/jpeg", "jpeg bytes".getBytes());
        device.send("POST", "mm/user/" + CloudDevice.USER + "/messages/import", "application/json", ("{\"messages\":["
                + "{\"type\":\"sms\",\"direction\":\"IN\",\"sender\":\"+15550100\",\"body\":\"see you at eight\","
                + "\"sentDate\":1000,\"receivedDate\":1000,\"attributes\":{\"d\":\"1\"}},"
                + "{\"type\":\"sms\",\"direction\":\"IN\",\"sender\":\"+15550102\",\"body\":\"running late\","
                + "\"sentDate\":3000,\"receivedDate\":3000,\"attributes\":{\"d\":\"1\"}},"
                + "{\"type\":\"call\",\"direction\":\"IN\",\"sender\":\"+15550101\",\"duration\":42,"
                + "\"receivedDate\":2000,\"attributes\":{\"a\":\"1\"}}]}").getBytes());

        // The device still holds the first message: it is not restored twice.
        ContentValues held = new ContentValues();
        held.put("address", "+15550100");
        held.put("body", "see you at eight");
        held.put("date", 1000L);
        held.put("type", 1);
        device.app.getContentResolver().insert(Uri.parse("content://sms"), held);

        ToolsActivity tools = BrowseScreensTest.open(ToolsActivity.class, new Intent());
        ((ListView) tools.findViewById(R.id.restore_list)).performItemClick(null, 0, 0);
        Intent start = shadowOf(tools).getNextStartedActivity();
        RestoreActivity restore = Robolectric.buildActivity(RestoreActivity.class, start).setup().get();

        View actions = restore.findViewById(R.id.eO);
        for (int i = 0; i < 300 && actions.getVisibility() != View.VISIBLE; i++) {
            device.step();
        }
        assertEquals(View.VISIBLE, actions.getVisibility());
        View scanned = restore.findViewById(R.id.restore_scanner_view);
        assertEquals("2 messages", ((TextView) scanned.findViewById(R.id.hv)).getText().toString());
        View options = restore.findViewById(R.id.restore_action_view);
        assertEquals("1 photos", ((TextView) options.findViewById(R.id.ji)).getText().toString());
        assertEquals("2 messages", ((TextView) options.findViewById(R.id.hv)).getText().toString());
        ((CheckBox) options.findViewById(R.id.jh)).setChecked(true);
        ((CheckBox) options.findViewById(R.id.hu)).setChecked(true);
        ((CheckBox) options.findViewById(R.id.bN)).setChecked(true);
        restore.findViewById(R.id.restore_button).performClick();
        // Messages are written back once the user lets this app be the messaging app.
        Intent question = shadowOf(restore).getNextStartedActivity();
        assertEquals(SetDefaultMessagingAppQuestionActivity.class.getName(), question.getComponent().getClassName());
        shadowOf(restore).receiveResult(question, Activity.RESULT_OK, null);

        File photo = null;
        // The photo's file is made before its bytes are written.
        for (int i = 0; i < 300 && (photo == null || photo.length() == 0 || rows(CallLog.Calls.CONTENT_URI, "number").isEmpty()); i++) {
            device.step();
            photo = find(Environment.getExternalStorageDirectory().getParentFile(), "beach.jpg");
        }
        assertEquals("see you at eight,running late", rows(Uri.parse("content://sms"), "body"));
        assertEquals("1,1", rows(Uri.parse("content://sms"), "type"));
        assertEquals("+15550101", rows(CallLog.Calls.CONTENT_URI, "number"));
        assertEquals("jpeg bytes", new String(Files.readAllBytes(photo.toPath())));
    }

    @Test
    public void aNewInstallIsOfferedARestoreOfTheCloudsDeviceFolders() throws Exception {
        // What the vault sync leaves: the folder an earlier phone backed up to.
        ContentValues folder = new ContentValues();
        folder.put(VaultContract.Repository.NAME, "SyncDrive");
        folder.put(VaultContract.Repository.DEVICE_DISPLAY_NAME, "Old phone");
        VaultDatabases.open(device.app).getWritableDatabase().insert("repository", null, folder);

        Robolectric.buildActivity(MainMenuActivity.class).setup();
        NotificationManager notifications = (NotificationManager) device.app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 100 && shadowOf(notifications).getNotification(20750) == null; i++) {
            device.step();
        }
        Intent tapped = shadowOf(shadowOf(notifications).getNotification(20750).contentIntent).getSavedIntent();
        assertEquals(RestoreActivity.class.getName(), tapped.getComponent().getClassName());

        Robolectric.buildActivity(RestoreActivity.class, tapped).setup();
        assertEquals(null, shadowOf(notifications).getNotification(20750));
    }
}
