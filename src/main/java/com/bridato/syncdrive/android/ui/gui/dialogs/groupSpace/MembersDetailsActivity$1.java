/*
 * Handles the first step of loading a groupspace's members: once the groupspace item has been
 * read, the same storage manager is asked for its member list, which is delivered to the
 * activity's membersCallback. An error closes the activity's progress dialog on the UI thread.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.groupSpace;

import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.IPDKey;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageProgressInfo;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceStorageManager;

/**
 * The groupspace was read: its members are asked for next. A failure closes the progress dialog.
 */
class MembersDetailsActivity$1 implements IPDGroupspaceStorageManager.IPDGroupspaceStorageCallback {
    final MembersDetailsActivity activity;
    final IPDGroupspaceStorageManager storageManager;

    MembersDetailsActivity$1(MembersDetailsActivity activity, IPDGroupspaceStorageManager storageManager) {
        this.activity = activity;
        this.storageManager = storageManager;
    }

    /**
     * Start and progress are ignored: the progress dialog stays up until onEnd or onError.
     */
    @Override
    public void onStart(String requestId, IPDKey key) {
    }

    @Override
    public void onProgress(String requestId, IPDKey key, IPDStorageProgressInfo progressInfo) {
    }

    @Override
    public void onEnd(String requestId, IPDItem item) {
        // The cast requires this callback to deliver an IPDGroupspaceItem; any other IPDItem would
        // throw ClassCastException.
        storageManager.retrieveMemberList((IPDGroupspaceItem) item, activity.membersCallback);
    }

    @Override
    public void onError(String requestId, IPDKey key, PDStorageManagerException e) {
        // Only the dialog is closed; the screen stays open with no members shown.
        activity.mDialogFactory.dismissOnUiThread(activity, activity.progressDialog);
    }
}
