/*
 * Callback for the storage info request that onCreate makes when no cached value exists; it turns
 * the result into a size limit through applyMaxSize.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.minonia.cloudsdk.api.pdstorage.IPDStorageManager;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageInfo;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageManager.IPDStorageInfoCallback;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;

class GroupspaceCreateActivity$2 implements IPDStorageManager.IPDStorageInfoCallback {
    final GroupspaceCreateActivity activity;

    GroupspaceCreateActivity$2(GroupspaceCreateActivity activity) { this.activity = activity; }

    @Override
    public void onError(PDStorageManagerException ex) {
        // -1 makes applyMaxSize fall back to the default preset size.
        activity.applyMaxSize(-1L);
    }

    @Override
    public void onEnd(IPDStorageInfo info) {
        // Dividing bytes by 1048576 gives whole MB, rounded down; for example 5368709120 bytes
        // give 5120, while the raw byte count is kept in availableBytes.
        long availableSpace = info.getAvailable() / 1048576L;
        activity.availableBytes = info.getAvailable();
        activity.applyMaxSize(availableSpace);
    }
}
