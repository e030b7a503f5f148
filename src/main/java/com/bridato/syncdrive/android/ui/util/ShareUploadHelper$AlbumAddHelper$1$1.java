/*
 * Confirm button of the album name-conflict warning. It copies the album keys into the destination
 * repository anyway, with a new copy listener that carries the total size for any storage warning.
 * The cancel button has no listener, so cancelling copies nothing.
 */
package com.bridato.syncdrive.android.ui.util;

import android.content.DialogInterface;

import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerUploadDownload;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFolderKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDRepositoryKey;

import java.util.List;

class ShareUploadHelper$AlbumAddHelper$1$1 implements DialogInterface.OnClickListener {
    final ShareUploadHelper$AlbumAddHelper$1 folderListener;

    ShareUploadHelper$AlbumAddHelper$1$1(ShareUploadHelper$AlbumAddHelper$1 folderListener) {
        this.folderListener = folderListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // dialog and which are not read. This is the same download call that the no-conflict path
        // makes.
        this.folderListener.addHelper.helper.cloudSdkHelper.downloadMediaItems((IPDRepositoryKey) null,
                (List) this.folderListener.addHelper.keys, this.folderListener.addHelper.repoKey,
                (IPDFolderKey) null,
                (SDKListenerUploadDownload) new ShareUploadHelper$CopySDKListnerImpl(this.folderListener.addHelper.helper,
                        this.folderListener.activity, this.folderListener.addHelper.totalSize));
    }
}
