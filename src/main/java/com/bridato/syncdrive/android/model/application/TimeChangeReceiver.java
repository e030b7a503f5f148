package com.bridato.syncdrive.android.model.application;

import android.content.Context;
import android.content.Intent;

import com.minonia.android.dagger.tools.InjectedBroadcastReceiver;

import javax.inject.Inject;

/**
 * Registered by SyncDrive for TIME_SET and TIMEZONE_CHANGED: a clock change resets the stored
 * data-change timestamps to the new device time.
 */
public class TimeChangeReceiver extends InjectedBroadcastReceiver {

    @Inject
    TimeChange mTimeChange;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        mTimeChange.updateChangeTimestamps();
    }
}
