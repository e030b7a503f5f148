package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.RestoreUtils;

import java.util.ArrayList;

/**
 * Lists the device's media folders off the UI thread, then lets RestoreActivity$InitUiRunnable$1
 * show them, or go straight to the scan when there are none.
 */
class RestoreActivity$InitUiRunnable implements Runnable {

    final RestoreActivity activity;
    final RestoreUtils restoreUtils;

    RestoreActivity$InitUiRunnable(RestoreActivity activity, RestoreUtils restoreUtils) {
        this.activity = activity;
        this.restoreUtils = restoreUtils;
    }

    @Override
    public void run() {
        boolean error = false;
        ArrayList<RestoreUtils.MobileFolder> folders = new ArrayList<RestoreUtils.MobileFolder>();
        try {
            folders.addAll(restoreUtils.getMobileFolders());
        } catch (Exception e) {
            error = true;
        }
        activity.runOnUiThread(new RestoreActivity$InitUiRunnable$1(this, error, activity, folders));
    }
}
