/*
 * Relays device-storage-low and storage-ok broadcasts to listeners as a single boolean. lowStorage
 * starts false and is set on each matching broadcast. Every such broadcast posts the value, even
 * when it has not changed, so listeners can see repeated identical callbacks. A new listener is
 * handed the current value by notifyListener.
 */
package com.bridato.syncdrive.android.model.util.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class StorageState extends AbstractStateReceiver {
    private final Context context;
    private boolean lowStorage = false;

    @Inject
    public StorageState(Context context, Log log) {
        super(log);
        this.context = context;
    }

    @Override
    protected final void notifyListener(StateListener stateListener) {
        ((StorageState$Listener) stateListener).onStorageStageChanged(lowStorage);
    }

    @Override
    protected final void dispatchStateChange(StateListener listener, Object state, Object value) {
        // Only the boxed Boolean value is used; the state argument is ignored.
        if (value != null) {
            boolean storage = (Boolean) value;
            ((StorageState$Listener) listener).onStorageStageChanged(storage);
        }
    }

    public final void startMonitoring() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.DEVICE_STORAGE_OK");
        intentFilter.addAction("android.intent.action.DEVICE_STORAGE_LOW");
        // Both actions share one filter, so this single registration covers both directions of the
        // change.
        context.registerReceiver(this, intentFilter);
    }

    public final void stopMonitoring() {
        try {
            // Calling this before startMonitoring, or calling it twice, ends in the empty catch.
            context.unregisterReceiver(this);
        } catch (Exception e) {
        }
    }

    // ////////////////// BroadcastReceiver methods

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("android.intent.action.DEVICE_STORAGE_LOW".equals(action)) {
            lowStorage = true;
            // The state is null because this receiver has only one kind of change, and
            // dispatchStateChange reads only the value.
            postStateChange(null, lowStorage);
        } else if ("android.intent.action.DEVICE_STORAGE_OK".equals(action)) {
            lowStorage = false;
            postStateChange(null, lowStorage);
        }
    }

    public final boolean isLowStorage() {
        return lowStorage;
    }
}
