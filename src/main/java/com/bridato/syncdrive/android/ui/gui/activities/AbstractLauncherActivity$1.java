package com.bridato.syncdrive.android.ui.gui.activities;

/**
 * Invalidates the options menu; onResume posts it to replay a menu update missed in the background.
 */
class AbstractLauncherActivity$1 implements Runnable {
    AbstractLauncherActivity$1(AbstractLauncherActivity launcherActivity) {
        activity = launcherActivity;
    }

    @Override
    public void run() {
        activity.invalidateOptionsMenu();
    }

    final AbstractLauncherActivity activity;
}
