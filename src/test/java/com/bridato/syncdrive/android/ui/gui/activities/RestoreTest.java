package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.CallLog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.AppHost;
import com.bridato.syncdrive.android.ui.DeviceReceivers;
import com.bridato.syncdrive.android.ui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/**
 * Restore from the tools screen: on an emptied device the scan of the device's cloud
 * folder finds the photos, videos, song, messages and calls that the cloud holds, and the restore
 * writes back every one chosen, once the user has let this app be the messaging app, and
 * ends with its notice; a restore that fails says what failed. A new install is offered the restore
 * by a notification, whose view in the shade shows its title and text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceReceivers.class)
public class RestoreTest {

    private CloudDevice device;

    @Before
    public void startServer() throws Exception {
        device = new CloudDevice();
    }

    @After
    public void stop() {
        device.stop();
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

    /** Ticks the check box of the row that shows the given text. */
    private static void tick(AppHost host, String text) {
        for (View row = find(host.front().getWindow().getDecorView(), text); row != null; row = (View) row.getParent()) {
            CheckBox box = row instanceof ViewGroup ? checkBox((ViewGroup) row) : null;
            if (box != null) {
                box.performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text + ": " + host.texts(host.front()));
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static CheckBox checkBox(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            CheckBox box = child instanceof CheckBox ? (CheckBox) child : child instanceof ViewGroup ? checkBox((ViewGroup) child) : null;
            if (box != null) {
                return box;
            }
        }
        return null;
    }

    /** Tools' restore of the device's folder in the cloud, whose scan compares it with the device until the row shows. */
    private static void scanTheDeviceFolder(AppHost host, String row) throws Exception {
        host.tapDrawerItem(R.string.jq);
        assertEquals(RestoreActivity.class, host.tapText("Restore content").getClass());
        host.tapText("SyncDrive");
        assertTrue(CloudDevice.waitFor(host, () -> host.texts(host.front()).contains(row)));
    }

    @Test
    public void everyChosenItemComesBackToTheEmptiedDevice() throws Exception {
        // Another device of the user put its photos, videos and song, messages and calls into the cloud, as the
        // app's backup sends them: a received SMS carries its sent date alone.
        String[][] media = {{"/Pictures/beach.jpg", "image/jpeg"}, {"/Pictures/dunes.jpg", "image/jpeg"},
                {"/Movies/waves.mp4", "video/mp4"}, {"/Movies/gulls.mp4", "video/mp4"}, {"/Music/tide.mp3", "audio/mpeg"}};
        for (String[] file : media) {
            device.send("PUT", "dv/user/" + AppHost.USER + "/repository/SyncDrive/file/content?path=" + file[0], file[1],
                    ("bytes of " + file[0]).getBytes());
        }
        device.send("POST", "mm/user/" + AppHost.USER + "/messages/import", "application/json", ("{\"messages\":["
                + "{\"type\":\"sms\",\"direction\":\"IN\",\"sender\":\"+15550100\",\"body\":\"the keys are under the mat\","
                + "\"sentDate\":1000,\"attributes\":{\"d\":\"1\"}},"
                + "{\"type\":\"sms\",\"direction\":\"IN\",\"sender\":\"+15550102\",\"body\":\"running late\","
                + "\"sentDate\":3000,\"attributes\":{\"d\":\"1\"}},"
                + "{\"type\":\"sms\",\"direction\":\"OUT\",\"recipients\":[\"+15550103\"],\"body\":\"on my way\","
                + "\"createdDate\":4000,\"sentDate\":4000,\"attributes\":{\"d\":\"2\"}},"
                + "{\"type\":\"call\",\"direction\":\"IN\",\"sender\":\"+15550101\",\"duration\":42,"
                + "\"receivedDate\":2000,\"attributes\":{\"a\":\"1\"}},"
                + "{\"type\":\"call\",\"direction\":\"OUT\",\"recipients\":[\"+15550104\"],\"duration\":7,"
                + "\"sentDate\":5000,\"attributes\":{\"a\":\"2\"}}]}").getBytes());
        AppHost host = new AppHost();
        host.startToMainScreen();
        // A new install is offered a restore of the cloud's device folder; the restore screen takes the offer away.
        NotificationManager notifications = (NotificationManager) device.app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(CloudDevice.waitFor(host, () -> shadowOf(notifications).getNotification(20750) != null));
        // The shade shows the offer's own view (Android 5 and later).
        View offer = shadowOf(notifications).getNotification(20750).contentView.apply(device.app, null);
        assertEquals("Restore your content", ((TextView) offer.findViewById(R.id.notification_title)).getText().toString());
        assertEquals("Tap to choose what to restore.", ((TextView) offer.findViewById(R.id.notification_text)).getText().toString());

        scanTheDeviceFolder(host, "3 messages");
        assertNull(shadowOf(notifications).getNotification(20750));
        for (String row : new String[] {"2 photos", "2 videos", "1 songs", "5 items not on this device", "3 messages",
                host.front().getString(R.string.restore_status_call_logs)}) {
            tick(host, row);
        }
        host.tapText("Restore");
        // Messages are written back once the user lets this app be the messaging app.
        assertEquals(SetDefaultMessagingAppQuestionActivity.class, host.front().getClass());
        assertTrue(host.texts(host.front()).toString(), host.texts(host.front()).contains("3 messages to restore"));
        host.tapText("Yes");

        File root = Environment.getExternalStorageDirectory().getParentFile();
        assertTrue(CloudDevice.waitFor(host, () -> {
            for (String[] file : media) {
                File found = find(root, new File(file[0]).getName());
                if (found == null || found.length() == 0) {
                    return false;
                }
            }
            return device.rows(CallLog.Calls.CONTENT_URI, "number").split(",").length == 2
                    && device.rows(Uri.parse("content://sms"), "body").split(",").length == 3;
        }));
        assertEquals("the keys are under the mat,running late,on my way", device.rows(Uri.parse("content://sms"), "body"));
        assertEquals("+15550100,+15550102,+15550103", device.rows(Uri.parse("content://sms"), "address"));
        assertEquals("1,1,2", device.rows(Uri.parse("content://sms"), "type"));
        assertEquals("+15550101,+15550104", device.rows(CallLog.Calls.CONTENT_URI, "number"));
        assertEquals("1,2", device.rows(CallLog.Calls.CONTENT_URI, "type"));
        assertEquals("42,7", device.rows(CallLog.Calls.CONTENT_URI, "duration"));
        for (String[] file : media) {
            File found = find(root, new File(file[0]).getName());
            assertEquals("bytes of " + file[0], new String(Files.readAllBytes(found.toPath())));
        }
        // Once the media are in, the restore ends: its notice says so, and Tools can start another.
        assertTrue(CloudDevice.waitFor(host, () -> shadowOf(notifications).getNotification(144426) != null));
        assertEquals("Restore succeeded", shadowOf(shadowOf(notifications).getNotification(144426)).getContentTitle());
        host.tapDrawerItem(R.string.jq);
        assertFalse(host.texts(host.front()).contains("Restore in progress"));
        assertEquals(RestoreActivity.class, host.tapText("Restore content").getClass());
    }

    @Test
    public void aFailedRestoreSaysWhatFailed() throws Exception {
        // The cloud's one call lacks its type (incoming, outgoing or missed), which the call log needs.
        device.send("POST", "mm/user/" + AppHost.USER + "/messages/import", "application/json", ("{\"messages\":["
                + "{\"type\":\"call\",\"direction\":\"IN\",\"sender\":\"+15550101\",\"duration\":42,"
                + "\"receivedDate\":2000,\"attributes\":{}}]}").getBytes());
        AppHost host = new AppHost();
        host.startToMainScreen();
        scanTheDeviceFolder(host, "Call logs");
        tick(host, "Call logs");
        host.tapText("Restore");

        NotificationManager notifications = (NotificationManager) device.app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(CloudDevice.waitFor(host, () -> shadowOf(notifications).getNotification(144426) != null));
        Notification notice = shadowOf(notifications).getNotification(144426);
        assertEquals("Restore failed", shadowOf(notice).getContentTitle());
        assertEquals("Call logs", shadowOf(notice).getContentText());
    }
}
