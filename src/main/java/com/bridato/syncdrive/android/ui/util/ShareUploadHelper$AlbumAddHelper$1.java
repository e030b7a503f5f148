/*
 * Callback of the destination listing started by AlbumAddHelper.startAdd. It checks whether any
 * listed name clashes with the album keys, then either warns the user first or copies the albums
 * straight away. The copy outcome goes to a CopySDKListnerImpl created with the helper's total
 * size, so a failure can show a storage warning.
 */
package com.bridato.syncdrive.android.ui.util;

import android.app.Activity;

import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerList;
import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerUploadDownload;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogDetails;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.minonia.cloudsdk.api.IPage;
import com.minonia.cloudsdk.api.IPaginatedList;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFolderKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDRepositoryKey;

import java.util.List;

class ShareUploadHelper$AlbumAddHelper$1 implements SDKListenerList {
    final ShareUploadHelper$AlbumAddHelper addHelper;
    final Activity activity;

    ShareUploadHelper$AlbumAddHelper$1(ShareUploadHelper$AlbumAddHelper addHelper, Activity activity) {
        this.addHelper = addHelper;
        this.activity = activity;
    }

    /**
     * Page events are ignored; only the finished list matters.
     */
    @Override
    public final void onPageLoaded(int requestId, int startIndex, int requestNumberOfEntries, IPage page) {
    }

    @Override
    public final void onPageRequested(int startIndex, int numberOfEntries) {
    }

    @Override
    public final void onListLoaded(int result, IPaginatedList list) {
        // A failed or null listing ends the add with nothing copied; the result code is logged.
        if (result != 0 || list == null) {
            this.addHelper.helper.logger.w("ShareUploadHelper", new StringBuilder("listFolder - onListEnd : got result code:").append(result).toString());
            return;
        }
        // On a clash, a warning dialog is shown. Its confirm button starts the copy through
        // ShareUploadHelper$AlbumAddHelper$1$1, and its cancel button, with a null listener,
        // starts nothing.
        if (this.addHelper.hasNameConflict(list)) {
            DialogFactory.createDialog(new DialogDetails(this.activity, DialogDetails.MessageType.WARNING,
                    this.activity.getString(R.string.album_name_conflict_title),
                    this.activity.getString(R.string.album_name_conflict_message),
                    this.activity.getString(R.string.album_name_conflict_confirm),
                    new ShareUploadHelper$AlbumAddHelper$1$1(this),
                    this.activity.getString(R.string.album_name_conflict_cancel), null)).show();
        } else {
            // With no clash, the keys go straight to downloadMediaItems with no source repository
            // or target folder, copying into repoKey.
            this.addHelper.helper.cloudSdkHelper.downloadMediaItems((IPDRepositoryKey) null, (List) this.addHelper.keys,
                    this.addHelper.repoKey, (IPDFolderKey) null,
                    (SDKListenerUploadDownload) new ShareUploadHelper$CopySDKListnerImpl(this.addHelper.helper, this.activity, this.addHelper.totalSize));
        }
    }
}
