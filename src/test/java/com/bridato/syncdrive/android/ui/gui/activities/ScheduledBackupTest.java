package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.bridato.syncdrive.android.ui.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Scheduled backups: after the device restarts the backup alarm is armed again at the
 * settings' interval, and its backup, skipped on a low battery, starts when the charger is
 * connected.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduledBackupTest {

    private CloudDevice device;

    @Before
    public void startServer() throws Exception {
        device = new CloudDevice();
    }

    @After
    public void stop() {
        device.stop();
    }

    private void battery(int plugged, int level) {
        device.app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    @Test
    public void afterARestartTheAlarmsBackupWaitsOnALowBatteryForTheCharger() throws Exception {
        AppHost host = new AppHost();
        host.startToMainScreen();
        // The device restarts: Android drops the app's alarms and pending intents, and tells it that it booted.
        android.app.PendingIntent armed = device.backupAlarm().operation;
        ((AlarmManager) device.app.getSystemService(Context.ALARM_SERVICE)).cancel(armed);
        armed.cancel();
        device.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        host.settle();
        // It repeats at the settings' backup interval, a day unless chosen otherwise.
        assertEquals(AlarmManager.INTERVAL_DAY, device.backupAlarm().interval);

        device.takeMedia("harbour.jpg", "image/jpeg", "jpeg bytes of the harbour".getBytes());
        battery(0, 5);
        device.backupAlarm().operation.send();
        for (int i = 0; i < 5; i++) {
            host.settle();
        }
        assertNull("the alarm's backup ran on a low battery", device.cloudFile("harbour.jpg"));

        battery(1, 5);
        device.app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        assertTrue("the waiting backup did not start on the charger", CloudDevice.waitFor(host, () -> device.cloudFile("harbour.jpg") != null));
    }
}
