package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.app.Activity;

/**
 * Makes the action that deletes albums and playlists for one screen.
 */
public interface DeletePlaylistActionFactory {
    DeletePlaylistAction create(Activity activity);
}
