/*
 * Callback of retrieveGroupspace in copySelectedItems. It decides how the picked albums reach the
 * groupspace, based on how many files and folders the groupspace already holds.
 */
package com.bridato.syncdrive.android.ui.util;

import android.app.Activity;

import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerGroupspace;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageInfo;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;
import com.minonia.cloudsdk.api.pdstorage.media.IPDAlbumKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceItem;

import java.util.ArrayList;

class ShareUploadHelper$4 implements SDKListenerGroupspace {
    final ShareUploadHelper helper;
    final ArrayList keys;
    final long totalSize;
    final Activity activity;
    /**
     * Both counts stay 0 when the SDK returns no storage info, which sends the flow to the
     * empty-groupspace cases.
     */
    private long filesCount = 0;
    private long foldersCount = 0;

    ShareUploadHelper$4(ShareUploadHelper helper, ArrayList list, long totalSize, Activity activity) {
        this.helper = helper;
        this.keys = list;
        this.totalSize = totalSize;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(IPDGroupspaceItem item) {
        IPDStorageInfo storageInfo = this.helper.cloudSdkHelper.getGroupspaceStorageInfo(item);
        if (storageInfo != null) {
            this.filesCount = storageInfo.getFilesCount();
            this.foldersCount = storageInfo.getFoldersCount();
        }
        // A groupspace that already has content, or any request with more than one album, goes
        // through AlbumAddHelper, which checks for name conflicts before copying. For example, 0
        // files, 0 folders and 3 album keys take this branch.
        if (this.filesCount > 0 || this.foldersCount > 0 || (this.filesCount == 0 && this.foldersCount == 0 && this.keys != null && this.keys.size() > 1)) {
            new ShareUploadHelper$AlbumAddHelper(this.helper, this.helper.destinationRepoKey, this.keys, this.totalSize).startAdd(this.activity);
        } else if (this.keys.size() == 1 && (this.keys.get(0) instanceof IPDAlbumKey)) {
            this.helper.copyAlbumContents(this.activity, this.totalSize, (IPDAlbumKey) this.keys.get(0));
        }
    }

    @Override
    public final void onError(PDStorageManagerException throwable) {
    }
}
