package com.bridato.syncdrive.android.ui.permission.listeners;

import android.app.Activity;
import android.view.View;

import com.bridato.syncdrive.android.ui.application.SyncDrive;

/**
 * The exit button of the permission dialogs: without the mandatory permissions the app cannot
 * run, so every screen is told to close and the asking activity finishes.
 */
public class AppExitListener implements View.OnClickListener {

    private final Activity activity;

    public AppExitListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SyncDrive.broadcastApplicationExit(activity);
        activity.finish();
    }
}
