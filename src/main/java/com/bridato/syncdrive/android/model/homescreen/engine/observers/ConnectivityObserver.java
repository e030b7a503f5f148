/*
 * Forwards each connectivity broadcast to the callback without reading the intent, so the callback
 * must check the network state itself.
 */
package com.bridato.syncdrive.android.model.homescreen.engine.observers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.minonia.util.Log;

/**
 * Tells the engine when the network connection changes.
 */
public class ConnectivityObserver extends BroadcastObserver {

    /** Hears the event. */
    public interface Callback {
        void onConnectivityChanged();
    }

    private final Callback callback;

    private final OfflineModeManager offlineModeManager;

    public ConnectivityObserver(final Context context, final OfflineModeManager offlineModeManager, final Callback callback, final Log log) {
        super(context, log);
        this.callback = callback;
        this.offlineModeManager = offlineModeManager;
    }

    @Override
    protected IntentFilter getFilter() {
        // The platform sends this action sticky, so the callback can run right after register with
        // the current state, not only on a change.
        return new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    @Override
    protected void onBroadcast(Intent intent) {
        callback.onConnectivityChanged();
    }
}
