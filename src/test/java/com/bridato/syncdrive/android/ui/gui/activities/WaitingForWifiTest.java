package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import com.bridato.syncdrive.android.model.util.AlarmReceiver;
import com.bridato.syncdrive.android.ui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Waiting for Wi-Fi (job 49): the scheduled backup, set to Wi-Fi only, finds the device on mobile
 * data and waits; the main screen says so until Wi-Fi connects and the backup goes ahead, or until
 * a tap on it asks and the user backs up over mobile data.
 */
@RunWith(RobolectricTestRunner.class)
public class WaitingForWifiTest {

    private CloudDevice device;

    @Before
    public void signIn() throws Exception {
        device = new CloudDevice();
    }

    @After
    public void stop() throws Exception {
        device.stop();
    }

    /** The scheduled backup, set to Wi-Fi only, runs on mobile data; returns the main screen's waiting view. */
    private View waitingOnMobileData() throws Exception {
        BackupTest.takePhoto(device.app, "jpeg bytes".getBytes());
        BackupTest.choose(device.app, "PICTURE");
        ((WifiManager) device.app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        ConnectivityManager connectivity = (ConnectivityManager) device.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // The main screen waits for no vault sync (job 52's).
        device.app.getSharedPreferences("api_config", 0).edit().putString("vaultSyncEnabled", "false").commit();
        MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        View waiting = main.findViewById(R.id.waiting_for_wifi_fragment);
        assertEquals(View.GONE, waiting.getVisibility());

        device.app.sendBroadcast(new Intent(device.app, AlarmReceiver.class));
        // Android's sync manager runs the backup sync that the alarm asked for.
        device.runRequestedBackup();
        for (int i = 0; i < 100 && waiting.getVisibility() != View.VISIBLE; i++) {
            device.step();
        }
        assertEquals(View.VISIBLE, waiting.getVisibility());
        return waiting;
    }

    private boolean backedUp() {
        return device.server.getStore().nodesOf(CloudDevice.USER).keySet().toString().contains("beach.jpg");
    }

    @Test
    public void scheduledBackupOnMobileDataWaitsForWifi() throws Exception {
        View waiting = waitingOnMobileData();

        device.onWifi();
        device.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        for (int i = 0; i < 300 && !backedUp(); i++) {
            device.step();
        }
        assertEquals(View.GONE, waiting.getVisibility());
        assertTrue(backedUp());
    }

    @Test
    public void aTapOnTheWaitingViewAsksAndBacksUpOverMobileData() throws Exception {
        View waiting = waitingOnMobileData();
        while (shadowOf(device.app).getNextStartedActivity() != null) {
            // screens the start opened
        }
        waiting.performClick();
        Intent question = shadowOf(device.app).getNextStartedActivity();
        assertEquals(BackupOnMobileQuestionActivity.class.getName(),
                device.app.getPackageManager().resolveActivity(question, 0).activityInfo.name);

        BackupOnMobileQuestionActivity screen = Robolectric.buildActivity(BackupOnMobileQuestionActivity.class, question).setup().get();
        screen.findViewById(R.id.positive_button).performClick();
        for (int i = 0; i < 300 && !backedUp(); i++) {
            device.step();
        }
        assertTrue(screen.isFinishing());
        assertTrue(backedUp());
        assertEquals(View.GONE, waiting.getVisibility());
    }
}
