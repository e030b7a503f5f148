package com.minonia.syncdrive.android.nab;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

/**
 * Watches the device contacts, so NabSyncManager asks the synchronizer for fresh sync informations
 * only after they changed. Starts as changed, so the first request always asks.
 */
public class NabSyncManager$ContactCountContentObserver extends ContentObserver {

    private volatile boolean changed = true;

    public NabSyncManager$ContactCountContentObserver() {
        super(new Handler(Looper.getMainLooper()));
    }

    @Override
    public void onChange(boolean selfChange) {
        changed = true;
    }

    public final boolean hasChanged() {
        return changed;
    }

    public final void reset() {
        changed = false;
    }
}
