/*
 * Builds a PlaylistTask whose background step deletes the given definitions one by one through the
 * injected PlaylistManager and then returns TRUE. Error handling and delivery to the callback are
 * left to PlaylistTask. A PlaylistException from any delete ends the loop, so later definitions
 * are left untouched.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.minonia.android.vault.playlists.PlaylistException;
import com.minonia.android.vault.playlists.PlaylistManager;
import com.minonia.android.vault.playlists.dv.api.PlaylistDefinitionParameters;
import com.minonia.util.Log;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Makes tasks that delete each given playlist or album through the playlist manager, stopping at
 * the first failure; the callback gets true when all were deleted.
 */
public class DeletePlaylistTaskFactoryImpl implements DeletePlaylistTaskFactory {

    private final Log log;
    private final PlaylistManager playlistManager;

    @Inject
    public DeletePlaylistTaskFactoryImpl(Log log, PlaylistManager playlistManager) {
        this.log = log;
        this.playlistManager = playlistManager;
    }

    @Override
    public AsyncTask<Void, Void, Boolean> create(final ArrayList<PlaylistDefinitionParameters> definitions,
                                                GuiCallback<Boolean> callback) {
        return new PlaylistTask<Boolean>(log, callback) {
            @Override
            protected Boolean run() throws PlaylistException {
                // The list is captured by reference and read only when the task runs, so changes
                // made to it before then are seen. An empty list deletes nothing and still yields
                // TRUE.
                for (PlaylistDefinitionParameters definition : definitions) {
                    playlistManager.deletePlaylist(definition);
                }
                return Boolean.TRUE;
            }
        };
    }
}
