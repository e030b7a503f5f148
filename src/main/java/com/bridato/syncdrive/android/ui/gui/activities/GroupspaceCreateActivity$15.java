/*
 * Runnable that onMembersAdded posts to report, on the UI thread, the outcome of adding members.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.widget.Toast;

import com.bridato.syncdrive.android.ui.R;

class GroupspaceCreateActivity$15 implements Runnable {
    final GroupspaceCreateActivity activity;
    final boolean successfully;
    final Exception exception;

    GroupspaceCreateActivity$15(GroupspaceCreateActivity activity, boolean successfully, Exception exception) {
        this.activity = activity;
        this.successfully = successfully;
        this.exception = exception;
    }

    @Override
    public void run() {
        // The progress dialog is hidden in both cases. On success the activity finishes with a
        // toast; on failure it stays open with a fixed error toast, and the exception text is not
        // shown.
        activity.dismissProgress();
        if (successfully) {
            activity.finishWithResult(R.string.iw);
        } else {
            String errorText = activity.getString(R.string.fK);
            Toast.makeText(activity.getBaseContext(), errorText, Toast.LENGTH_LONG).show();
        }
    }
}
