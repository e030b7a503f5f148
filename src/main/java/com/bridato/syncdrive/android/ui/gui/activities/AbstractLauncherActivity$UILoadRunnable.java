package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.Constants;

/**
 * Loads the activity's UI for the answered authentication stage: the auth progress dialog closes
 * and setUpViews gets the stage and whether the stored content can be shown.
 */
class AbstractLauncherActivity$UILoadRunnable implements Runnable {

    final AbstractLauncherActivity activity;
    Constants.AuthResponseStage stage;
    boolean storageAvailable;

    AbstractLauncherActivity$UILoadRunnable(AbstractLauncherActivity launcherActivity, byte unused) {
        activity = launcherActivity;
    }

    @Override
    public void run() {
        activity.dismissProgressDialog();
        activity.setUpViews(stage, storageAvailable);
    }
}
