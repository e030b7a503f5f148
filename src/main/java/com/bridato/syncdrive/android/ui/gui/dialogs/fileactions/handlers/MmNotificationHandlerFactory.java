package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers;

/**
 * Makes the notification handler that reports a messages restore.
 */
public interface MmNotificationHandlerFactory {
    MmNotificationHandler create();
}
