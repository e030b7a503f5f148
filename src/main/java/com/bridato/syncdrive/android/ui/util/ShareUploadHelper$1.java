/*
 * Listing callback used by copyToNamedRepository. Once the groupspace list arrives, it records the
 * matching groupspace as the selection, uploads the local files of every shared item to the
 * destination repository, and closes the calling activity.
 */
package com.bridato.syncdrive.android.ui.util;

import android.app.Activity;

import com.bridato.syncdrive.android.model.cloudsdk.CloudSdkBase;
import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerList;
import com.minonia.cloudsdk.api.IPage;
import com.minonia.cloudsdk.api.IPaginatedList;
import com.minonia.containers.DescriptionItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ShareUploadHelper$1 implements SDKListenerList {
    final ShareUploadHelper helper;
    final Activity activity;
    /**
     * Set after the first handled listing, so a repeated onListLoaded starts no second upload.
     */
    boolean done = false;

    ShareUploadHelper$1(ShareUploadHelper helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public final void onPageRequested(int startIndex, int numberOfEntries) {
    }

    @Override
    public final void onPageLoaded(int requestId, int startIndex, int requestNumberOfEntries, IPage page) {
    }

    @Override
    public final void onListLoaded(int resultCode, IPaginatedList list) {
        try {
            if (!this.done) {
                // The result code is not checked. findGroupspace sets selectedItem only when a
                // groupspace's repository name matches the destination, and its return value is
                // ignored here.
                this.helper.findGroupspace(list);
                Iterator<DescriptionItem> iterator = this.helper.shareItems.listIterator();
                List<File> fileList = new ArrayList<>();
                File nextFile;
                long totalSize = 0;
                while (iterator != null && iterator.hasNext()) {
                    nextFile = new File(iterator.next().getLocalFilePath());
                    fileList.add(nextFile);
                    // File.length() gives 0 for a path with no file, so such an item adds nothing
                    // to the total passed on for storage warnings.
                    totalSize += nextFile.length();
                }
                this.helper.cloudSdkHelper.uploadLocalFiles(this.helper.destinationRepoKey, fileList, null, new ShareUploadHelper$UploadSDKListnerImpl(this.helper, this.activity, fileList.size(), this.helper.shareItems, totalSize));
                this.activity.finish();
                this.done = true;
            }
        } finally {
            ((CloudSdkBase) this.helper.cloudSdkHelper).closeListItems(list);
        }
    }
}
