package com.minonia.android.dagger.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A BroadcastReceiver whose members are injected as it receives.
 */
public abstract class InjectedBroadcastReceiver extends BroadcastReceiver {

    /**
     * Subclasses call this first: it injects the receiver's members.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        ((InjectedApplication) context.getApplicationContext()).inject(this);
    }
}
