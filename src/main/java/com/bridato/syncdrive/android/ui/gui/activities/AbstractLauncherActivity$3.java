/*
 * Posted to the UI thread by onAuthFailed, this runnable always dismisses the auth progress
 * dialog, and it adds a long toast only when the stage it captured is ALL_BLOCKED.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.widget.Toast;
import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.ui.R;

class AbstractLauncherActivity$3 implements Runnable {
    AbstractLauncherActivity$3(AbstractLauncherActivity launcherActivity, Constants.AuthResponseStage authStage) {
        activity = launcherActivity;
        stage = authStage;
    }

    @Override
    public void run() {
        activity.dismissProgressDialog();
        if (stage == Constants.AuthResponseStage.ALL_BLOCKED)
            activity.mToastFactory.createToast(activity.getString(R.string.auth_blocked_message), Toast.LENGTH_LONG).show();
    }

    final AbstractLauncherActivity activity;
    final Constants.AuthResponseStage stage;
}
