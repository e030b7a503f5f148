package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.app.Activity;

/**
 * Makes the delete action for one screen.
 */
public interface DeleteFileActionFactory {
    DeleteFileAction create(Activity activity);
}
