package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.app.Activity;
import com.minonia.containers.GroupDescriptionItem;

/**
 * Makes the action that adds items to, or removes them from, an album or a playlist.
 */
public interface UpdatePlaylistsAlbumsActionFactory {
    UpdatePlaylistsAlbumsAction create(Activity activity, GroupDescriptionItem groupItem, boolean blocking);
}
