/*
 * Forwards each broadcast carrying the share-update action to the callback; the intent's extras
 * are not read.
 */
package com.bridato.syncdrive.android.model.homescreen.engine.observers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.bridato.syncdrive.android.model.util.PackageNameHelper;
import com.minonia.util.Log;

/**
 * Tells the engine when the shares change.
 */
public class SharesObserver extends BroadcastObserver {

    /** Hears the event. */
    public interface Callback {
        void onSharesChanged();
    }

    private final Callback callback;

    /**
     * Matched exactly; a sender must use this same string for the observer to hear it.
     */
    static final String SHARE_UPDATE_ACTION = "com.bridato.syncdrive.android.ui.gui.fragments.SHARE_UPDATE_ACTION";

    private final PackageNameHelper packageNameHelper;

    public SharesObserver(final Context context, final Callback callback, final Log log, final PackageNameHelper packageNameHelper) {
        super(context, log);
        this.callback = callback;
        this.packageNameHelper = packageNameHelper;
    }

    @Override
    protected IntentFilter getFilter() {
        return new IntentFilter(SHARE_UPDATE_ACTION);
    }

    @Override
    protected void onBroadcast(Intent intent) {
        callback.onSharesChanged();
    }
}
