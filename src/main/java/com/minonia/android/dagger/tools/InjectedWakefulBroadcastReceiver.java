package com.minonia.android.dagger.tools;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * A WakefulBroadcastReceiver whose members are injected as it receives.
 */
public abstract class InjectedWakefulBroadcastReceiver extends WakefulBroadcastReceiver {

    /**
     * Subclasses call this first: it injects the receiver's members.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        ((InjectedApplication) context.getApplicationContext()).inject(this);
    }
}
