package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.EditText;
import android.widget.ListView;

import com.bridato.syncdrive.android.ui.AppHost;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.nab.model.SettingsRow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The settings screen, opened from the drawer after the launcher's start: the interval
 * chosen is the backup alarm's repeat, the network chosen lets the alarm's backup go ahead on
 * mobile data, and the notification type chosen groups the pushed shares' notification. Each row
 * does what it names: none offers help, which the screen handles nowhere, and the offline content
 * row's button asks to clear that content. Its rows and its toasts read in words. With files in the
 * cloud it shows the usage line, and its upgrade button opens the upgrade page.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    private CloudDevice device;

    @Before
    public void startServer() throws Exception {
        device = new CloudDevice();
    }

    @After
    public void stop() {
        device.stop();
    }

    /** A share is pushed to the device, as GCM delivers it to the manifest's receiver. */
    private void push(AppHost host, String share) throws Exception {
        device.app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("notification",
                "{\"uid\":\"" + share + "\",\"code\":\"1\",\"fields\":{\"fn\":\"Greta\",\"sn\":\"Harbour walk\"}}"));
        host.settle();
    }

    @Test
    public void theChosenIntervalNetworkAndNotificationTypeTakeEffect() throws Exception {
        device.send("PUT", "dv/user/" + AppHost.USER + "/repository/SyncDrive/file/content?path=/notes.txt", "text/plain",
                new byte[1 << 20]);
        AppHost host = new AppHost();
        host.startToMainScreen();
        Activity settings = host.tapDrawerItem(R.string.jo);
        host.tapText("When to back up");
        host.tapText("Every week");
        host.tapText("OK");
        host.tapText("How to back up");
        host.tapText("Any network");
        host.tapText("OK");
        host.tapText(settings.getString(R.string.settings_notification_type));
        host.tapText("Hide notifications");
        host.tapText("OK");

        assertEquals(7 * AlarmManager.INTERVAL_DAY, device.backupAlarm().interval);
        device.onMobileData(false);
        device.takeMedia("harbour.jpg", "image/jpeg", "jpeg bytes of the harbour".getBytes());
        device.backupAlarm().operation.send();
        assertTrue("the alarm's backup did not go ahead on mobile data",
                CloudDevice.waitFor(host, () -> device.cloudFile("harbour.jpg") != null));

        push(host, "share-1");
        push(host, "share-2");
        NotificationManager notifications = (NotificationManager) device.app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(NotificationCompat.isGroupSummary(shadowOf(notifications).getNotification(1)));

        ListView list = settings.findViewById(android.R.id.list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(((SettingsRow) list.getAdapter().getItem(i)).mTitle);
        }
        assertFalse(rows.toString(), rows.contains("Help"));
        AppHost.assertPlainWords(rows);
        host.tapText(settings.getString(R.string.dialog_confirm));
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(settings.getString(R.string.clear_offline_content_title)));
        host.tapDialogText(settings.getString(R.string.dialog_cancel));

        host.tapText("Email address");
        Dialog email = ShadowDialog.getLatestDialog();
        ((EditText) email.findViewById(R.id.email_address)).setText("not an address");
        email.findViewById(R.id.dialog_positive_button).performClick();
        AppHost.assertPlainWords(Collections.singletonList(ShadowToast.getTextOfLatestToast()));

        assertTrue(host.texts(settings).toString(), settings.findViewById(R.id.current_usage_text).isShown());
        host.tapText("Upgrade");
        String page = InfoScreensTest.loadedPage(host);
        assertTrue(page, page.startsWith(InfoScreensTest.PAGES + "upgrade.html?user=" + AppHost.USER + "&lang="));
    }
}
