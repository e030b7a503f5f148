/*
 * register attaches one receiver with the subclass's filter, and unregister detaches it. Every
 * matching intent goes to onBroadcast on the main thread. Observer's flag keeps the two calls
 * paired, as unregisterReceiver throws for a receiver it does not hold.
 */
package com.bridato.syncdrive.android.model.homescreen.engine.observers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.minonia.util.Log;

/**
 * An observer that hears broadcasts matching a filter and passes each one to onBroadcast.
 */
abstract class BroadcastObserver extends Observer {

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onBroadcast(intent);
        }
    };

    BroadcastObserver(final Context context, final Log log) {
        super(context, log);
    }

    protected abstract IntentFilter getFilter();

    protected abstract void onBroadcast(Intent intent);

    @Override
    protected final void registerObserver() {
        // getFilter is asked again at each registration.
        context.registerReceiver(receiver, getFilter());
    }

    @Override
    protected final void unregisterObserver() {
        context.unregisterReceiver(receiver);
    }
}
