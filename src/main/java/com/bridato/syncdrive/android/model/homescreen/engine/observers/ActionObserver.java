package com.bridato.syncdrive.android.model.homescreen.engine.observers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.minonia.util.Log;

/**
 * Tells the engine when the date or time changes, so that the home screen's time intervals move on.
 */
public class ActionObserver extends BroadcastObserver {

    /** Hears the event. */
    public interface Callback {
        void onActionChanged();

        void onRefreshRequested();
    }

    private final Callback callback;

    public ActionObserver(final Context context, final Callback callback, final Log log) {
        super(context, log);
        this.callback = callback;
    }

    @Override
    protected IntentFilter getFilter() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        return filter;
    }

    @Override
    protected void onBroadcast(Intent intent) {
        // A new day moves items between intervals; a clock or zone change can move any of them.
        if (Intent.ACTION_DATE_CHANGED.equals(intent.getAction())) {
            callback.onActionChanged();
        } else {
            callback.onRefreshRequested();
        }
    }
}
