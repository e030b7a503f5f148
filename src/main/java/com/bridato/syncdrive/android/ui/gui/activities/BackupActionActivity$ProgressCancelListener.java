/*
 * When the user cancels the progress dialog, this listener marks the shared `SyncState` as
 * cancelled, then dismisses the activity's dialog and sets it to null.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.DialogInterface;

class BackupActionActivity$ProgressCancelListener implements DialogInterface.OnCancelListener {
    final BackupActionActivity activity;

    BackupActionActivity$ProgressCancelListener(BackupActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.activity.mSyncState.setCancelled(true);
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
            this.activity.progressDialog = null;
        }
    }
}
