package com.bridato.syncdrive.android.model.util.sync;

import android.content.Context;
import android.content.Intent;

import javax.inject.Inject;

/**
 * Told when the charger is connected: a scheduled backup that the alarm couldn't start on a low
 * battery starts now.
 */
public class BatteryChargingReceiver extends AbstractBackupReceiver {

    @Inject
    SyncPreferences mSyncPreferences;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (mSyncPreferences.isScheduledBackupWaiting()) {
            startBackupIfReady();
        }
    }
}
