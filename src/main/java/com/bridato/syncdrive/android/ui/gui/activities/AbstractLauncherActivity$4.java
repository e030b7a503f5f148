package com.bridato.syncdrive.android.ui.gui.activities;

/**
 * Posted when vault sync starts or stops: the options menu shows the sync state.
 */
class AbstractLauncherActivity$4 implements Runnable {

    final AbstractLauncherActivity activity;

    AbstractLauncherActivity$4(AbstractLauncherActivity launcherActivity) {
        activity = launcherActivity;
    }

    @Override
    public void run() {
        activity.invalidateOptionsMenu();
    }
}
