/*
 * Outcome listener for copies into a groupspace. On success it builds a short label for what was
 * copied, logs an analytics event and shows an added-to toast. On failure it maps the SDK error to
 * one of the warnings of showCopyWarning.
 */
package com.bridato.syncdrive.android.ui.util;

import android.app.Activity;

import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerUploadDownload;
import com.bridato.syncdrive.android.ui.R;
import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceItem;

import java.io.File;

class ShareUploadHelper$CopySDKListnerImpl implements SDKListenerUploadDownload {
    private Activity activity;
    private long totalSize;
    final ShareUploadHelper helper;

    public ShareUploadHelper$CopySDKListnerImpl(ShareUploadHelper helper, Activity activity, long totalSize) {
        this.helper = helper;
        this.activity = activity;
        this.totalSize = totalSize;
    }

    @Override
    public final void onProgress(long progress, long total) {
    }

    @Override
    public final void onSuccess(File result) {
        String fileName = null;
        // Label: one item uses its file name. Several items use the item-count format, or N albums
        // when copyKind is Album, for example 3 albums.
        if (this.helper.shareItems.size() == 1) {
            fileName = this.helper.shareItems.get(0).getFileName();
        } else if (this.helper.shareItems.size() > 1) {
            if (this.helper.copyKind == null || !"Album".equalsIgnoreCase(this.helper.copyKind)) {
                fileName = String.format(this.activity.getString(R.string.items_count_format), new Object[]{Integer.valueOf(this.helper.shareItems.size())});
            } else {
                fileName = this.helper.shareItems.size() + " albums";
            }
        }
        // Events are logged only when both copyKind and a selected groupspace are known. The owner
        // flag and the kind choose one of four event names, and any other kind logs nothing.
        if (!(this.helper.copyKind == null || this.helper.selectedItem == null)) {
            if (((IPDGroupspaceItem) this.helper.selectedItem).isOwner()) {
                if ("Album".equalsIgnoreCase(this.helper.copyKind)) {
                    this.helper.instrumentation.logEvent("CopyAlbumToGroupSpaceOwner");
                } else if ("Items".equalsIgnoreCase(this.helper.copyKind)) {
                    this.helper.instrumentation.logEvent("CopyItemToGroupSpaceOwner");
                }
            } else if ("Album".equalsIgnoreCase(this.helper.copyKind)) {
                this.helper.instrumentation.logEvent("CopyAlbumToGroupSpaceOther");
            } else if ("Items".equalsIgnoreCase(this.helper.copyKind)) {
                this.helper.instrumentation.logEvent("CopyItemToGroupSpaceOther");
            }
        }
        // A single item with no file name falls back to its collection name followed by album.
        if (fileName == null) {
            fileName = this.helper.shareItems.get(0).getCollectionName() + " album";
        }
        // Without a selected groupspace there is no name to show, so no toast appears.
        if (this.helper.selectedItem != null) {
            this.helper.showToast(this.activity, String.format(this.activity.getString(R.string.added_to_groupspace_format), new Object[]{fileName, this.helper.selectedItem.getName()}));
        }
        StringBuilder stringBuilder = new StringBuilder("addToGroupspace : CloudSDK copy() onEnd fileName:");
        String name = result == null ? null : result.getName();
        stringBuilder = stringBuilder.append(name);
    }

    @Override
    public final void onError(PDStorageManagerException throwable) {
        handleCopyError((CloudSDKException) throwable);
    }

    protected final void handleCopyError(CloudSDKException ex) {
        // Server code 2315, code ERR_FILE_CONTENT_TOO_LARGE or HTTP 413 all count as out of
        // storage. Clearing copyActive makes copyFilesByRepo skip uploads for any repository its
        // loop has not reached yet.
        if (ex.getServerCode() == 2315 || "ERR_FILE_CONTENT_TOO_LARGE".equals(ex.getCode().toString()) || 413 == ex.getHttpCode()) {
            this.helper.copyActive = false;
            this.helper.showCopyWarning(this.activity, "INSUFFICIENT_STORAGE", this.totalSize);
        } else if ("ERR_PERMISSION_DENIED".equals(ex.getCode().toString())) {
            this.helper.showCopyWarning(this.activity, "PERMISSION_DENIED", this.totalSize);
        } else {
            // Everything else, including unknown codes, gets the generic copy-failed warning.
            this.helper.showCopyWarning(this.activity, "defaultMsg", this.totalSize);
        }
    }
}
