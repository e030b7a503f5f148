package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.bridato.syncdrive.android.ui.AppHost;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.fragments.TransfersTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.io.File;
import java.nio.file.Files;

/**
 * Waiting for Wi-Fi and roaming: the backup alarm, with the shipped "Wi-Fi only", finds the
 * device on mobile data and waits, which the main screen says, until Wi-Fi connects and the backup
 * goes ahead; a tap on the waiting line asks, and the user's yes backs up over roaming mobile data,
 * which the shipped settings don't pause upon roaming; a wait that Android refuses to start in the
 * background is not shown. The transfer status: documents picked
 * for upload with no network wait, as their status says, and upload once the network is back.
 */
@RunWith(RobolectricTestRunner.class)
public class WaitingForWifiTest {

    private static final String WAITING = "Waiting for Wi-Fi to back up";

    private CloudDevice device;

    @Before
    public void startServer() throws Exception {
        device = new CloudDevice();
    }

    @After
    public void stop() {
        device.stop();
    }

    /** On mobile data the camera takes a photo and the backup alarm goes off; the main screen says it waits. */
    private void alarmOnMobileData(AppHost host, String photo, boolean roaming) throws Exception {
        device.onMobileData(roaming);
        device.takeMedia(photo, "image/jpeg", ("jpeg bytes of " + photo).getBytes());
        device.backupAlarm().operation.send();
        assertTrue(CloudDevice.waitFor(host, () -> host.texts(host.front()).contains(WAITING)));
        assertEquals(null, device.cloudFile(photo));
    }

    @Test
    public void onMobileDataTheBackupWaitsForWifiOrTheUsersYes() throws Exception {
        AppHost host = new AppHost();
        host.startToMainScreen();

        alarmOnMobileData(host, "harbour.jpg", false);
        AppHost.onWifi(device.app);
        device.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue("the waiting backup did not go ahead on Wi-Fi", CloudDevice.waitFor(host, () -> device.cloudFile("harbour.jpg") != null));
        assertFalse(host.texts(host.front()).contains(WAITING));

        // Abroad: a call holds the backup the user allowed while the phone reports its roaming.
        device.takeMedia("quay.jpg", "image/jpeg", "jpeg bytes of the quay".getBytes());
        alarmOnMobileData(host, "beach.jpg", true);
        assertEquals(BackupOnMobileQuestionActivity.class, host.tapText(WAITING).getClass());
        call(TelephonyManager.CALL_STATE_OFFHOOK);
        host.tapText("Back up now");
        for (int i = 0; i < 10; i++) {
            device.app.sendBroadcast(new Intent("android.intent.action.SERVICE_STATE"));
            host.settle();
        }
        call(TelephonyManager.CALL_STATE_IDLE);
        assertTrue("the backup the user allowed did not go ahead on roaming mobile data",
                CloudDevice.waitFor(host, () -> device.cloudFile("beach.jpg") != null && device.cloudFile("quay.jpg") != null));
        assertFalse(host.texts(host.front()).contains(WAITING));
    }

    /** Android 8 and later refuse a service's start while the app is in the background. */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    public static class BackgroundStartLimit extends ShadowContextImpl {
        static boolean inBackground;

        @Implementation
        @Override
        protected ComponentName startService(Intent service) {
            if (inBackground) {
                throw new IllegalStateException("Not allowed to start service " + service + ": app is in background");
            }
            return super.startService(service);
        }
    }

    /** The user has left the app when the alarm finds the device on mobile data: the wait Android refuses is not shown. */
    @Test
    @Config(shadows = BackgroundStartLimit.class)
    public void aWaitThatAndroidRefusesInTheBackgroundIsNotShownAsWaiting() throws Exception {
        AppHost host = new AppHost();
        host.startToMainScreen();
        host.pressBack();
        BackgroundStartLimit.inBackground = true;
        device.onMobileData(false);
        device.takeMedia("harbour.jpg", "image/jpeg", "jpeg bytes of the harbour".getBytes());
        device.backupAlarm().operation.send();
        for (int i = 0; i < 5; i++) {
            host.settle();
        }
        BackgroundStartLimit.inBackground = false;
        android.app.Activity main = host.startToMainScreen();
        assertFalse(host.texts(main).toString(), host.texts(main).contains(WAITING));
    }

    @Test
    public void anUploadThatWaitedForTheNetworkGoesAheadWhenItIsBack() throws Exception {
        AppHost host = new AppHost();
        host.startToMainScreen();
        for (String name : new String[] {"first.txt", "second.txt"}) {
            File file = new File(Environment.getExternalStorageDirectory(), "Documents/" + name);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), TransfersTest.content(300));
        }
        host.tapDrawerItem(R.string.jg);
        host.tapMenuItem(host.front().getString(R.string.menu_upload_documents));
        host.tapText("first.txt");
        host.tapText("second.txt");
        host.offline();
        host.tapText("Upload");
        assertTrue(CloudDevice.waitFor(host, () -> uploadStatus(host) != null));
        android.app.Activity status = host.tapNotification(uploadStatus(host));
        assertTrue(host.texts(status).toString(), host.texts(status).toString().contains(status.getString(R.string.upload_status_0x800)));

        AppHost.onWifi(device.app);
        device.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue("the waiting upload did not go ahead", CloudDevice.waitFor(host, () -> TransfersTest.uploaded(device.server, "first.txt", 300)
                && TransfersTest.uploaded(device.server, "second.txt", 300)));
        assertTrue(host.texts(status).toString(), CloudDevice.waitFor(host, () -> host.texts(status).contains("100%")));
    }

    /** The upload's notification, whose tap opens its status. */
    private static android.app.Notification uploadStatus(AppHost host) {
        for (android.app.Notification notification : host.notifications()) {
            Intent tap = notification.contentIntent == null ? null : shadowOf(notification.contentIntent).getSavedIntent();
            if (tap != null && tap.getAction() != null && tap.getAction().endsWith(".intent.action.UPLOAD_STATUS")) {
                return notification;
            }
        }
        return null;
    }

    private void call(int state) {
        shadowOf((TelephonyManager) device.app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state);
        device.app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
    }
}
