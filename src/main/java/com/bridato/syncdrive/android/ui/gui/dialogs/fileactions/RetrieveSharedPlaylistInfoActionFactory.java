package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.app.Activity;

/**
 * Makes the action that shows a shared album's or playlist's details.
 */
public interface RetrieveSharedPlaylistInfoActionFactory {
    RetrieveSharedPlaylistInfoAction create(Activity activity);
}
