package com.bridato.syncdrive.android.ui.nab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.bridato.syncdrive.android.model.util.AlarmReceiver;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.nab.model.SettingsRow;
import com.torsavio.android.sync.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings screen (job 47): the network row's dialog stores the chosen network for the contacts backup,
 * the interval row the backup alarm's repeat, and the notification type row the choice that pushed
 * notifications follow.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    private ContactsCloudUser user;

    @Before
    public void setUp() throws Exception {
        user = new ContactsCloudUser();
        user.signIn();
    }

    @After
    public void tearDown() throws Exception {
        user.stop();
    }

    @Test
    public void theNetworkSettingKeepsTheChoice() throws Exception {
        NabSettingsActivity settings = Robolectric.buildActivity(NabSettingsActivity.class).setup().get();
        ListView rows = (ListView) settings.getSettingsFragment().getView().findViewById(android.R.id.list);
        rows.performItemClick(null, 1, 1);
        Dialog network = ShadowDialog.getLatestDialog();
        network.findViewById(R.id.wifi_only_radio).performClick();

        network.findViewById(R.id.dialog_positive_button).performClick();
        assertEquals(Integer.valueOf(1), Settings.SettingsTable.getIntSetting(user.app.getContentResolver(), "is.wifi.on"));

        rows.performItemClick(null, 1, 1);
        network = ShadowDialog.getLatestDialog();
        network.findViewById(R.id.any_network_radio).performClick();
        network.findViewById(R.id.dialog_positive_button).performClick();
        assertEquals(Integer.valueOf(0), Settings.SettingsTable.getIntSetting(user.app.getContentResolver(), "is.wifi.on"));
    }

    /** Opens the dialog of the settings screen's row with that id. */
    private static Dialog openRow(int id) {
        NabSettingsActivity settings = Robolectric.buildActivity(NabSettingsActivity.class).setup().get();
        ListView rows = (ListView) settings.getSettingsFragment().getView().findViewById(android.R.id.list);
        int row = 0;
        while (((SettingsRow) rows.getAdapter().getItem(row)).mId != id) {
            row++;
        }
        rows.performItemClick(null, row, row);
        return ShadowDialog.getLatestDialog();
    }

    /** The contacts backup interval (job 35) is the one the backup alarm repeats at. */
    @Test
    public void theChosenBackupIntervalIsTheAlarmsRepeat() throws Exception {
        user.app.getSharedPreferences("authentication", 0).edit().putBoolean("authenticated", true).commit();
        Dialog interval = openRow(2);
        interval.findViewById(R.id.interval_weekly_radio).performClick();
        interval.findViewById(R.id.dialog_positive_button).performClick();

        AlarmManager alarms = (AlarmManager) user.app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm backup = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent fires = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent();
            backup = fires != null && fires.getComponent() != null
                    && AlarmReceiver.class.getName().equals(fires.getComponent().getClassName()) ? alarm : backup;
        }
        assertNotNull("the backup alarm is not armed", backup);
        assertEquals(7 * AlarmManager.INTERVAL_DAY, backup.interval);
    }

    @Test
    public void theNotificationTypeIsKeptWherePushedNotificationsReadIt() throws Exception {
        Dialog type = openRow(8);
        type.findViewById(R.id.iq).performClick();
        type.findViewById(R.id.dialog_positive_button).performClick();
        // GcmNotificationCreator reads the choice under the signed-in user's id.
        assertFalse(user.app.getSharedPreferences("NotificationTypePrefs", 0)
                .getBoolean("notification_type_normal" + ContactsCloudUser.USER, true));
    }
}
