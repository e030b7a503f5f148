package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
 * Restore from the tools screen (job 37): on an emptied device the scan of the device's cloud
 * folder finds the photo, the messages and the call that the cloud holds, and the restore writes
 * them back, once the user has let this app be the messaging app (job 50). A new install is offered
 * the restore by a notification.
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

    @Test
    public void cloudPhotoMessagesAndCallsComeBackToTheEmptiedDevice() throws Exception {
        device.send("PUT", "dv/user/" + AppHost.USER + "/repository/SyncDrive/file/content?path=/Pictures/beach.jpg",
                "image/jpeg", "jpeg bytes".getBytes());
        device.send("POST", "mm/user/" + AppHost.USER + "/messages/import", "application/json", ("{\"messages\":["
                + "{\"type\":\"sms\",\"direction\":\"IN\",\"sender\":\"+15550100\",\"body\":\"see you at eight\","
                + "\"sentDate\":1000,\"receivedDate\":1000,\"attributes\":{\"d\":\"1\"}},"
                + "{\"type\":\"sms\",\"direction\":\"IN\",\"sender\":\"+15550102\",\"body\":\"running late\","
                + "\"sentDate\":3000,\"receivedDate\":3000,\"attributes\":{\"d\":\"1\"}},"
                + "{\"type\":\"call\",\"direction\":\"IN\",\"sender\":\"+15550101\",\"duration\":42,"
                + "\"receivedDate\":2000,\"attributes\":{\"a\":\"1\"}}]}").getBytes());
        AppHost host = new AppHost();
        host.startToMainScreen();
        // A new install is offered a restore of the cloud's device folder; the restore screen takes the offer away.
        NotificationManager notifications = (NotificationManager) device.app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(CloudDevice.waitFor(host, () -> shadowOf(notifications).getNotification(20750) != null));

        host.tapDrawerItem(R.string.jq);
        assertEquals(RestoreActivity.class, host.tapText("Restore content").getClass());
        assertNull(shadowOf(notifications).getNotification(20750));
        // The device's folder in the cloud is chosen; the scan compares it with the device.
        host.tapText("SyncDrive");
        assertTrue(CloudDevice.waitFor(host, () -> host.texts(host.front()).contains("2 messages")));
        tick(host, "1 photos");
        tick(host, "2 messages");
        tick(host, "Restore status call logs");
        host.tapText("Restore");
        // Messages are written back once the user lets this app be the messaging app.
        assertEquals(SetDefaultMessagingAppQuestionActivity.class, host.front().getClass());
        host.tapText("Yes");

        assertTrue(CloudDevice.waitFor(host, () -> {
            File photo = find(Environment.getExternalStorageDirectory().getParentFile(), "beach.jpg");
            return photo != null && photo.length() > 0 && !device.rows(CallLog.Calls.CONTENT_URI, "number").isEmpty()
                    && device.rows(Uri.parse("content://sms"), "body").contains("running late");
        }));
        assertEquals("see you at eight,running late", device.rows(Uri.parse("content://sms"), "body"));
        assertEquals("+15550101", device.rows(CallLog.Calls.CONTENT_URI, "number"));
        File photo = find(Environment.getExternalStorageDirectory().getParentFile(), "beach.jpg");
        assertEquals("jpeg bytes", new String(Files.readAllBytes(photo.toPath())));
    }
}
