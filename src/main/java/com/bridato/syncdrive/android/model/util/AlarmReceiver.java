package com.bridato.syncdrive.android.model.util;

import android.content.Context;
import android.content.Intent;

import com.bridato.syncdrive.android.model.util.sync.AbstractBackupReceiver;
import com.bridato.syncdrive.android.model.util.sync.SyncPreferences;

import javax.inject.Inject;

/**
 * Fired by the backup alarm that TimerManager schedules: starts the scheduled backup when the
 * device is ready for it; else the backup waits for the charger (BatteryChargingReceiver).
 */
public class AlarmReceiver extends AbstractBackupReceiver {

    @Inject
    SyncPreferences mSyncPreferences;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        mSyncPreferences.recordBackupAlarm();
        startBackupIfReady();
    }
}
