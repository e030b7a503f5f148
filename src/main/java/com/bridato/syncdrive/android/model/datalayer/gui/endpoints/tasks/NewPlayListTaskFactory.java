package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;

/**
 * Makes the tasks that create playlists and albums.
 */
public interface NewPlayListTaskFactory {

    NewPlaylistTask create(String name, String type, String[] repositoryPaths, String coverToken, boolean emptyAllowed,
                           GuiCallback<String[]> callback);
}
