/*
 * Runnable posted to the UI thread after a create attempt. It hides the progress dialog. For a
 * created groupspace it tags the event and then either adds the chosen recipients or finishes the
 * screen. For a failed attempt it shows an error toast and leaves the screen open.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.widget.Toast;

import com.bridato.syncdrive.android.ui.R;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceItem;

import java.util.List;

class GroupspaceCreateActivity$12 implements Runnable {
    final GroupspaceCreateActivity activity;
    final IPDGroupspaceItem groupspace;
    final Exception exception;

    GroupspaceCreateActivity$12(GroupspaceCreateActivity activity, IPDGroupspaceItem groupspace, Exception exception) {
        this.activity = activity;
        this.groupspace = groupspace;
        this.exception = exception;
    }

    @Override
    public void run() {
        activity.dismissProgress();
        if (groupspace != null) {
            activity.mInstrumentationManager.tagEvent("CreateGroupSpace");
            List<Object> recipients = activity.detailsAdapter.getRecipients();
            // With no recipients there is nothing to add, so the activity finishes at once with
            // its success message.
            if (recipients != null && !recipients.isEmpty()) {
                activity.addMembersToGroupspace(groupspace, recipients);
            } else {
                activity.finishWithResult(R.string.iw);
            }
        } else {
            int resId = R.string.fJ;
            if (exception instanceof PDStorageManagerException) {
                // Server code 3001 switches the toast to a different message, while any other
                // exception or a null exception keeps the default one.
                if (((PDStorageManagerException) exception).getServerCode() == 3001) {
                    resId = R.string.fo;
                }
            }
            Toast.makeText(activity.getBaseContext(), resId, Toast.LENGTH_LONG).show();
        }
    }
}
