/*
 * Runnable that keeps the progress dialog in step with the set of pending refreshes. Each run adds
 * or removes one Refresh key. The dialog shows while the set is non-empty, and it is dismissed and
 * dropped once the set empties.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.bridato.syncdrive.android.ui.R;

class GroupspaceCreateActivity$17 implements Runnable {
    final GroupspaceCreateActivity activity;
    final boolean visible;
    final GroupspaceCreateActivity.Refresh refreshing;
    final int messageResId;

    GroupspaceCreateActivity$17(GroupspaceCreateActivity activity, boolean visible,
            GroupspaceCreateActivity.Refresh refreshing, int messageResId) {
        this.activity = activity;
        this.visible = visible;
        this.refreshing = refreshing;
        this.messageResId = messageResId;
    }

    @Override
    public void run() {
        if (visible) {
            // An EnumSet ignores duplicates, so two starts of the same key need only one stop; for
            // example MAX_SIZE added twice is cleared by a single removal.
            activity.pendingRefreshes.add(refreshing);
        } else {
            activity.pendingRefreshes.remove(refreshing);
        }
        boolean isProgressVisible = !activity.pendingRefreshes.isEmpty();
        if (isProgressVisible) {
            // While the dialog exists it is reused, and its message is overwritten with the latest
            // caller's resource.
            if (activity.progressDialog == null) {
                activity.progressDialog = new ProgressDialog(activity);
            }
            activity.progressDialog.setIndeterminate(true);
            activity.progressDialog.setMessage(activity.getString(messageResId));
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
                activity.progressDialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(ContextCompat.getColor(activity.getBaseContext(), R.color.F)));
            }
            // On a finishing activity the dialog is still created and stored, but it is not shown.
            if (!activity.isFinishing()) {
                activity.progressDialog.show();
            }
        } else if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            // Cleared so that the next refresh builds a new dialog.
            activity.progressDialog = null;
        }
    }
}
