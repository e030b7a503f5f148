package com.bridato.syncdrive.android.ui.gui.dialogs.groupSpace;

import com.minonia.cloudsdk.api.IPDKey;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceStorageManager;

/**
 * The groupspace came back with its members: they are shown on the UI thread. A failure closes the
 * progress dialog.
 */
class MembersDetailsActivity$2 implements IPDGroupspaceStorageManager.IPDGroupspaceStorageMembersCallback {
    final MembersDetailsActivity activity;

    MembersDetailsActivity$2(MembersDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEnd(String requestId, IPDGroupspaceItem item) {
        activity.runOnUiThread(new MembersDetailsActivity$2$1(this, item));
    }

    @Override
    public void onError(String requestId, IPDKey key, PDStorageManagerException e) {
        activity.mDialogFactory.dismissOnUiThread(activity, activity.progressDialog);
    }
}
