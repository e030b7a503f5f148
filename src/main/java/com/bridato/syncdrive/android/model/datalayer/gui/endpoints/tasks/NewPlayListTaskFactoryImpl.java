/*
 * Supplies NewPlaylistTask instances that share the injected log and PlaylistManager; each call
 * passes its own name, type, paths, cover token, empty-allowed flag and callback straight through.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.minonia.android.vault.playlists.PlaylistManager;
import com.minonia.util.Log;

import javax.inject.Inject;

/**
 * Makes NewPlaylistTasks over the app's playlist manager.
 */
public class NewPlayListTaskFactoryImpl implements NewPlayListTaskFactory {

    private final Log log;
    private final PlaylistManager playlistManager;

    @Inject
    public NewPlayListTaskFactoryImpl(Log log, PlaylistManager playlistManager) {
        this.log = log;
        this.playlistManager = playlistManager;
    }

    @Override
    public NewPlaylistTask create(String name, String type, String[] repositoryPaths, String coverToken,
                                  boolean emptyAllowed, GuiCallback<String[]> callback) {
        // Returned unstarted; the type mapping and the defaulting of null paths happen in the
        // NewPlaylistTask constructor.
        return new NewPlaylistTask(log, playlistManager, name, type, repositoryPaths, coverToken, emptyAllowed, callback);
    }
}
