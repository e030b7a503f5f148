package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import com.bridato.syncdrive.android.ui.offline.fileactions.OfflineAccessFileAction;

/**
 * Makes download actions; the uuid tells the downloads of one request apart.
 */
public interface DownloadFileActionFactory {
    DownloadFileAction createDownloadFileAction(long uuid);
    OfflineAccessFileAction createOfflineAccessFileAction(long uuid);
}
