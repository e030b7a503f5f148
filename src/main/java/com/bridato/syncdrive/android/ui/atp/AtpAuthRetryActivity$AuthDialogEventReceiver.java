package com.bridato.syncdrive.android.ui.atp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Registers itself for the sign-in screen's resume broadcast; once the sign-in screen is up, the
 * retry screen is no longer needed and finishes.
 */
class AtpAuthRetryActivity$AuthDialogEventReceiver extends BroadcastReceiver {
    final AtpAuthRetryActivity activity;

    AtpAuthRetryActivity$AuthDialogEventReceiver(AtpAuthRetryActivity activity) {
        this.activity = activity;
        activity.registerReceiver(this, new IntentFilter("com.bridato.syncdrive.android.ui.atp.AUTH_DIALOG_RESUMED"));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getBooleanExtra("app_in_registration_process", false)) {
            this.activity.finish();
        }
    }
}
