package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers;

import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DownloadFileAction;

/**
 * Makes the notification handler that reports one download action's progress.
 */
public interface NotificationHandlerFactory {
    NotificationHandler createHandler(DownloadFileAction downloadFileAction);
}
