/*
 * Builds the localized progress and size texts for the upload queue and keeps a shared selection
 * container plus a show-progress flag. buildProgressText reads byte and file counts from the
 * queue. It then recounts the total size from the queued files that still exist on disk, lowering
 * the file count for each missing file. Lower bounds keep the shown numbers consistent.
 * buildSizeText reports the queue's raw totals. Both builders are synchronized on the instance and
 * format values through the converter.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.content.Context;
import android.content.res.Resources;

import com.bridato.syncdrive.android.model.transport.UploadQueue;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.model.util.OnUploadDownloadFinished;
import com.bridato.syncdrive.android.model.util.SelectedItemsContainer;
import com.bridato.syncdrive.android.ui.R;
import com.minonia.containers.DescriptionItem;
import com.minonia.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UploadStatusUiUpdater{

    private final Log log;

    private final UploadQueue mUploadQueue;

    private final Converter converter;

    @SuppressWarnings("unused")
    private final OnUploadDownloadFinished onFinished = null;

    /**
     * Created once per instance and returned as is, so every caller of the singleton shares one
     * selection.
     */
    private final SelectedItemsContainer selectedItems = new SelectedItemsContainer();

    @Inject
    public UploadStatusUiUpdater(Log log, UploadQueue uploadQueue, Converter converter){
        this.log = log;
        mUploadQueue = uploadQueue;
        this.converter = converter;
    }

    /**
     * Returns current index, file count, bytes sent and total size. For example, with 3 files, 2
     * completed and one queued file missing, validFiles drops to 2, then is raised to 3, giving
     * index 3 of 3.
     */
    public final synchronized String buildProgressText(Context context) {
        Resources resources = context.getResources();
        long progress = mUploadQueue.getUploadedBytes();
        long size = mUploadQueue.getTotalBytes();
        int resId;

        // Clamps progress so the text never shows more bytes sent than the queue's total.
        if (progress > size) {
            progress = size;
        }

        if (mUploadQueue.useAlternativeProgressText()) {
            resId = R.string.fX;
        } else {
            resId = R.string.gH;
        }

        int validFiles = mUploadQueue.getFileCount();
        // Copies the queued items into a new list, and the loop walks that copy.
        List<DescriptionItem> itemstoCheck = new ArrayList<DescriptionItem>();
        itemstoCheck.addAll(mUploadQueue.getQueuedItems());

        long totalSize = size;

        // Recount the total size from the queued files that still exist
        if (itemstoCheck.size() > 0) {
            totalSize = 0L;
            for (DescriptionItem description : itemstoCheck) {
                File file = new File(description.getLocalFilePath());
                if (file.exists()) {
                    totalSize += file.length();
                } else {
                    validFiles--;
                }
            }
        }
        // The count is floored at the current index (completed + 1), so the text never shows an
        // index above the count.
        if (validFiles <= mUploadQueue.getCompletedFileCount() + 1) {
            validFiles = mUploadQueue.getCompletedFileCount() + 1;
        }
        // Size is at least progress: with 800 bytes sent and 600 bytes of files still present,
        // size shows 800.
        size = totalSize < progress ? progress : totalSize;

        return String.format(resources.getString(resId), String.valueOf(mUploadQueue.getCompletedFileCount() + 1), String.valueOf(validFiles),
                converter.toUnitValue(progress).toString(), converter.toUnitValue(size).toString());
    }

    /**
     * The queue's file count fills both count slots, with its total byte count formatted by the
     * converter.
     */
    public final synchronized String buildSizeText(Context context) {
        // in upload context, the no of files selected is equal to validfiles and totalfiles
        String nooffile = String.valueOf(mUploadQueue.getFileCount());
        return String.format(context.getResources().getString(R.string.gI), nooffile, nooffile, converter.toUnitValue(
                mUploadQueue.getTotalBytes()).toString());
    }
    
    public final SelectedItemsContainer getSelectedItems() {
        return selectedItems;
    }

    // Whether the upload progress is shown
    private boolean showProgress = false;
    /**
     * Unlike the builders, this plain flag setter is not synchronized.
     */
    public final void setShowProgress(boolean showProgress) {

        this.showProgress = showProgress;
    }

    public final boolean isShowProgress() {
        return showProgress;
    }
}
