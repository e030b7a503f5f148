package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Storage card inserted or removed: what the file screen shows has to be refreshed.
 */
class AbstractFileActivity$1 extends BroadcastReceiver {

    final AbstractFileActivity activity;

    AbstractFileActivity$1(AbstractFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.isRefreshRequired = true;
    }
}
