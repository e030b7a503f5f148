package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.app.Activity;

/**
 * Makes the action that creates an album or a playlist.
 */
public interface NewAlbumPlaylistActionFactory {
    NewAlbumPlaylistAction create(Activity activity);
}
