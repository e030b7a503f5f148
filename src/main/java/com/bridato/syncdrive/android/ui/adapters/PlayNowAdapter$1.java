/*
 * Turns each change notification for the play-now adapter into one delayed run of its
 * updateRunnable on the adapter's handler.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.database.ContentObserver;
import android.os.Handler;

class PlayNowAdapter$1 extends ContentObserver {
    final PlayNowAdapter adapter;

    PlayNowAdapter$1(PlayNowAdapter adapter, Handler handler) {
        super(handler);
        this.adapter = adapter;
    }

    // Collapses bursts of changes into one delayed update
    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        this.adapter.handler.removeCallbacks(this.adapter.updateRunnable);
        // For example, three changes 30 ms apart lead to a single run, 100 ms after the last one.
        this.adapter.handler.postDelayed(this.adapter.updateRunnable, 100L);
    }

    @Override
    public boolean deliverSelfNotifications() {
        return true;
    }
}
