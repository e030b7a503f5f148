package com.bridato.syncdrive.android.model.util;

import android.content.Context;
import android.content.Intent;

import com.minonia.android.dagger.tools.InjectedBroadcastReceiver;

import javax.inject.Inject;

/**
 * Told when the device has booted: alarms don't outlive a restart, so the backup alarm is armed
 * again (TimerManager does nothing while the user is signed out).
 */
public class BootReceiver extends InjectedBroadcastReceiver {

    @Inject
    TimerManager mTimerManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        mTimerManager.scheduleAlarm();
    }
}
