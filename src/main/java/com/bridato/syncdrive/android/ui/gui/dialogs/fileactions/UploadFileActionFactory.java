package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.content.Context;

/**
 * Makes upload actions: a manual one, a forced-only one for sync, and one that may keep the queue.
 */
public interface UploadFileActionFactory {
    UploadFileAction create(Context context);
    UploadFileAction createUploadFileAction(Context context, boolean forcedOnly);
    UploadFileAction createFileAction(Context context, boolean forcedOnly, boolean keepQueue);
}
