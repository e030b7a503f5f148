/*
 * Adapts the storage manager's callback to the activity: onStart and onProgress do nothing, and
 * only onEnd and onError report, both through onGroupspaceCreateFailed.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.IPDKey;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageProgressInfo;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceStorageManager;

/**
 * Outcome of creating the groupspace, handed to onGroupspaceCreateFailed: with the new groupspace
 * on success, with the error otherwise.
 */
class GroupspaceCreateActivity$11 implements IPDGroupspaceStorageManager.IPDGroupspaceStorageCallback {
    final GroupspaceCreateActivity activity;

    GroupspaceCreateActivity$11(GroupspaceCreateActivity activity) { this.activity = activity; }

    @Override
    public void onStart(String requestId, IPDKey key) {
    }

    @Override
    public void onProgress(String requestId, IPDKey key, IPDStorageProgressInfo progressInfo) {
    }

    @Override
    public void onEnd(String requestId, IPDItem item) {
        // The item is cast to IPDGroupspaceItem, so the manager must end with a groupspace item;
        // the null error marks success.
        activity.onGroupspaceCreateFailed((IPDGroupspaceItem) item, null);
    }

    @Override
    public void onError(String requestId, IPDKey key, PDStorageManagerException e) {
        // No groupspace here: a null item together with the exception marks failure.
        activity.onGroupspaceCreateFailed(null, e);
    }
}
