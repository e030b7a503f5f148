/*
 * Storage info callback that the custom size dialog uses when no available byte count is known
 * yet; it shows the size limit warning once the info arrives.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.minonia.cloudsdk.api.pdstorage.IPDStorageManager;
import android.widget.Toast;

import com.minonia.cloudsdk.api.pdstorage.IPDStorageInfo;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageManager.IPDStorageInfoCallback;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;

class GroupspaceCreateActivity$6$1 implements IPDStorageManager.IPDStorageInfoCallback {
    final GroupspaceCreateActivity$6 clickListener;

    GroupspaceCreateActivity$6$1(GroupspaceCreateActivity$6 clickListener) { this.clickListener = clickListener; }

    @Override
    public void onError(PDStorageManagerException exception) {
        // On error only a fixed toast is shown, and no warning.
        Toast.makeText(clickListener.activity.getBaseContext(), "Something went wrong. Please try later", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onEnd(IPDStorageInfo info) {
        // A null info keeps the old availableBytes, and the warning still shows with that value.
        if (info != null) {
            clickListener.activity.availableBytes = info.getAvailable();
        }
        clickListener.activity.showSizeLimitWarning(clickListener.activity.availableBytes);
    }
}
