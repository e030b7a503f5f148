package com.bridato.syncdrive.android.model.util;

import android.content.Context;
import android.content.Intent;

import com.bridato.syncdrive.android.model.util.sync.AbstractBackupReceiver;

/**
 * Fired by the backup alarm that TimerManager schedules: starts the scheduled backup when the
 * device is ready for it.
 */
public class AlarmReceiver extends AbstractBackupReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        startBackupIfReady();
    }
}
