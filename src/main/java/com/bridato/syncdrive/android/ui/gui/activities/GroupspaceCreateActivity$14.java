/*
 * Listener passed to CloudSdkHelper.addGroupspaceMembers that turns the SDK callback into one
 * onMembersAdded call: true with no exception on success, and false with the exception on error.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerGroupspace;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceItem;

class GroupspaceCreateActivity$14 implements SDKListenerGroupspace {
    final GroupspaceCreateActivity activity;

    GroupspaceCreateActivity$14(GroupspaceCreateActivity activity) { this.activity = activity; }

    @Override
    public final void onSuccess(IPDGroupspaceItem object) {
        // The returned groupspace item is not passed on.
        activity.onMembersAdded(true, null);
    }

    @Override
    public final void onError(PDStorageManagerException exception) {
        activity.onMembersAdded(false, exception);
    }
}
