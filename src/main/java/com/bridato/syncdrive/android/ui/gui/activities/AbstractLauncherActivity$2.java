package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.DialogInterface;

/**
 * Cancelling the auth progress dialog stops the wait for authentication and closes the activity.
 */
class AbstractLauncherActivity$2 implements DialogInterface.OnCancelListener {

    final AbstractLauncherActivity activity;

    AbstractLauncherActivity$2(AbstractLauncherActivity launcherActivity) {
        activity = launcherActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.mWaitForAuth = false;
        activity.closeApp();
    }
}
