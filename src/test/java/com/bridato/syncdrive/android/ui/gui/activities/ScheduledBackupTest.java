package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.bridato.syncdrive.android.model.permission.PermissionConstant;
import com.bridato.syncdrive.android.model.util.AlarmReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import standin.server.Store;

/**
 * Scheduled backups (job 34): after a boot the backup alarm is armed again, and when it goes off
 * the chosen photos reach the cloud; on a low battery the backup waits for the charger.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduledBackupTest {

    private CloudDevice device;

    @Before
    public void signIn() throws Exception {
        device = new CloudDevice();
        // A backup the alarm starts needs every permission granted (nobody is there to be asked).
        shadowOf(device.app).grantPermissions(PermissionConstant.CONTACTS_PERMISSIONS);
        shadowOf(device.app).grantPermissions(PermissionConstant.SMS_PERMISSIONS);
    }

    @After
    public void stop() throws Exception {
        device.stop();
    }

    private ShadowAlarmManager.ScheduledAlarm backupAlarm() {
        AlarmManager alarms = (AlarmManager) device.app.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent fires = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent();
            if (fires != null && fires.getComponent() != null
                    && AlarmReceiver.class.getName().equals(fires.getComponent().getClassName())) {
                return alarm;
            }
        }
        return null;
    }

    /** The cloud's file of that name once it comes within the given steps, else null. */
    private Store.Node backedUp(String name, int steps) throws Exception {
        Store.Node found = null;
        for (int i = 0; i < steps && found == null; i++) {
            device.step();
            for (Store.Node node : device.server.getStore().nodesOf(CloudDevice.USER).values()) {
                found = name.equals(node.getName()) ? node : found;
            }
        }
        return found;
    }

    @Test
    public void afterABootTheAlarmBacksUpTheChosenPhotos() throws Exception {
        byte[] content = "jpeg bytes of the beach".getBytes();
        BackupTest.takePhoto(device.app, content);
        BackupTest.choose(device.app, "PICTURE").finish();

        device.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        device.step();
        ShadowAlarmManager.ScheduledAlarm alarm = backupAlarm();
        assertNotNull("no backup alarm after the boot", alarm);
        // It repeats at the settings' backup interval, a day unless chosen otherwise.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);

        alarm.operation.send();
        device.runRequestedBackup();
        Store.Node photo = backedUp("beach.jpg", 300);
        assertNotNull("the alarm's backup did not reach the cloud", photo);
        assertArrayEquals(content, photo.content);
    }

    @Test
    public void onALowBatteryTheAlarmsBackupWaitsForTheCharger() throws Exception {
        byte[] content = "jpeg bytes of the harbour".getBytes();
        BackupTest.takePhoto(device.app, content);
        BackupTest.choose(device.app, "PICTURE").finish();
        device.app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, 0)
                .putExtra(BatteryManager.EXTRA_LEVEL, 5).putExtra(BatteryManager.EXTRA_SCALE, 100));

        device.app.sendBroadcast(new Intent(device.app, AlarmReceiver.class));
        assertNull(backedUp("beach.jpg", 30));

        device.app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, 1)
                .putExtra(BatteryManager.EXTRA_LEVEL, 5).putExtra(BatteryManager.EXTRA_SCALE, 100));
        device.app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        device.runRequestedBackup();
        assertNotNull("the waiting backup did not start on the charger", backedUp("beach.jpg", 300));
    }
}
