package com.bridato.syncdrive.android.ui.gui.activities;

/**
 * Posted when a sync brought new data: the views reload what changed.
 */
class AbstractLauncherActivity$5 implements Runnable {

    final AbstractLauncherActivity activity;

    AbstractLauncherActivity$5(AbstractLauncherActivity launcherActivity) {
        activity = launcherActivity;
    }

    @Override
    public void run() {
        activity.refreshViews(true);
    }
}
