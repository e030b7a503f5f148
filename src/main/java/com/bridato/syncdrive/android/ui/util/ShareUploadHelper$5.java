/*
 * Callback that finishes the storage-full warning for a groupspace owner. It picks the headline
 * text by comparing the copy size with the free space stored in preferences. It then opens the
 * warning screen with the bundle that showCopyWarning has already given a title.
 */
package com.bridato.syncdrive.android.ui.util;

import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceItem;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerGroupspace;
import com.bridato.syncdrive.android.ui.R;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;

class ShareUploadHelper$5 implements SDKListenerGroupspace {
    final ShareUploadHelper helper;
    final long totalBytes;
    final Bundle bundle;
    final Activity activity;
    final Intent intent;

    ShareUploadHelper$5(ShareUploadHelper shareUploadHelper, long totalBytes, Bundle bundle, Activity activity, Intent intent) {
        this.helper = shareUploadHelper;
        this.totalBytes = totalBytes;
        this.bundle = bundle;
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void onSuccess(IPDGroupspaceItem item) {
        long onlineStorageUsed = this.helper.preferences.getLong("onlineStorageUsed", -1L);
        // Free space is total minus used. For example, 5000 total and 4000 used leave 1000, so a
        // 1500-byte copy gets the exceeds-space text. When neither key is stored, both default to
        // -1 and free space is 0.
        long allowedSize = this.helper.preferences.getLong("onlineStorageAll", -1L) - onlineStorageUsed;
        if (this.totalBytes > allowedSize) {
            this.bundle.putString("HEAD_FULL", this.activity.getString(R.string.warning_storage_full_exceeds_space));
        } else {
            this.bundle.putString("HEAD_FULL", this.activity.getString(R.string.warning_storage_full_owner));
        }
        this.intent.putExtras(this.bundle);
        this.activity.startActivity(this.intent);
    }

    @Override
    public final void onError(PDStorageManagerException throwable) {
        // When the groupspace lookup fails, the owner text is used.
        this.bundle.putString("HEAD_FULL", this.activity.getString(R.string.warning_storage_full_owner));
        this.intent.putExtras(this.bundle);
        this.activity.startActivity(this.intent);
    }
}
