/*
 * Outcome listener for the local-file upload started by copyToNamedRepository. It counts successes
 * and failures and reports to the user once, with a storage warning, an error toast or an
 * uploaded-to toast naming destinationName.
 */
package com.bridato.syncdrive.android.ui.util;

import java.io.File;
import android.app.Activity;

import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerUploadDownload;
import com.bridato.syncdrive.android.ui.R;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;
import com.minonia.containers.DescriptionItem;

import java.util.List;

class ShareUploadHelper$UploadSDKListnerImpl implements SDKListenerUploadDownload {
    private final Activity activity;
    /**
     * The counters keep growing on later callbacks, but only their values at the first report
     * matter.
     */
    private int completedCount;
    private int failedCount;
    private String fileLabel = "";
    private final List<DescriptionItem> items;
    private boolean pending = true;
    /**
     * Set when a failure looks like full storage: server code 2315, ERR_FILE_CONTENT_TOO_LARGE or
     * HTTP 413.
     */
    private boolean storageFull = false;
    private long totalBytes;
    private final int totalCount;
    final ShareUploadHelper helper;

    ShareUploadHelper$UploadSDKListnerImpl(ShareUploadHelper helper, Activity activity, int totalCount, List items, long totalSize) {
        this.helper = helper;
        this.totalCount = totalCount;
        this.items = items;
        this.totalBytes = totalSize;
        this.activity = activity;
    }

    @Override
    public final void onProgress(long progress, long total) {
    }

    @Override
    public final void onSuccess(File result) {
        this.completedCount++;
        showResult();
    }

    @Override
    public final void onError(PDStorageManagerException e) {
        this.failedCount++;
        if (e.getServerCode() == 2315 || "ERR_FILE_CONTENT_TOO_LARGE".equals(e.getCode().toString()) || 413 == e.getHttpCode()) {
            this.storageFull = true;
        }
        showResult();
    }

    // reports only the first result that arrives
    private void showResult() {
        if (this.pending) {
            // Label: a single file uses its file name, or its title if there is no name. With
            // several files, the item-count format is filled with items.size(), for example 3. If
            // the first callback is an error, the label stays empty, and only the success toast
            // would use it.
            if (this.totalCount == 1 && this.completedCount == 1) {
                this.fileLabel = this.items.get(0).getFileName();
                if (this.fileLabel == null) {
                    this.fileLabel = this.items.get(0).getTitle();
                }
            } else if (this.totalCount > 1 && this.completedCount == 1) {
                this.fileLabel = String.format(this.activity.getString(R.string.items_count_format), new Object[]{Integer.valueOf(this.items.size())});
            }
            // A storage-full failure takes priority over a plain failure, which takes priority
            // over success. The warning uses the total byte size.
            if (this.storageFull) {
                this.helper.showCopyWarning(this.activity, "INSUFFICIENT_STORAGE", this.totalBytes);
            } else if (this.failedCount > 0) {
                this.helper.showToast(this.activity, "Error");
            } else {
                this.helper.showToast(this.activity, String.format(this.activity.getString(R.string.uploaded_to_groupspace_format), new Object[]{this.fileLabel, this.helper.destinationName}));
            }
            this.pending = false;
        }
    }
}
