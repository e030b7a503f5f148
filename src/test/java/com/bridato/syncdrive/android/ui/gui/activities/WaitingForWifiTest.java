package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.bridato.syncdrive.android.ui.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Waiting for Wi-Fi (job 49): the backup alarm, with the shipped "Wi-Fi only", finds the device on
 * mobile data and waits, which the main screen says, until Wi-Fi connects and the backup goes
 * ahead; a tap on the waiting line asks, and the user's yes backs up over mobile data.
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
    private void alarmOnMobileData(AppHost host, String photo) throws Exception {
        device.onMobileData(false);
        device.takeMedia(photo, "image/jpeg", ("jpeg bytes of " + photo).getBytes());
        device.backupAlarm().operation.send();
        assertTrue(CloudDevice.waitFor(host, () -> host.texts(host.front()).contains(WAITING)));
        assertEquals(null, device.cloudFile(photo));
    }

    @Test
    public void onMobileDataTheBackupWaitsForWifiOrTheUsersYes() throws Exception {
        AppHost host = new AppHost();
        host.startToMainScreen();

        alarmOnMobileData(host, "harbour.jpg");
        AppHost.onWifi(device.app);
        device.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue("the waiting backup did not go ahead on Wi-Fi", CloudDevice.waitFor(host, () -> device.cloudFile("harbour.jpg") != null));
        assertFalse(host.texts(host.front()).contains(WAITING));

        alarmOnMobileData(host, "beach.jpg");
        assertEquals(BackupOnMobileQuestionActivity.class, host.tapText(WAITING).getClass());
        host.tapText("Back up now");
        assertTrue("the backup the user allowed did not go ahead on mobile data",
                CloudDevice.waitFor(host, () -> device.cloudFile("beach.jpg") != null));
        assertFalse(host.texts(host.front()).contains(WAITING));
    }
}
