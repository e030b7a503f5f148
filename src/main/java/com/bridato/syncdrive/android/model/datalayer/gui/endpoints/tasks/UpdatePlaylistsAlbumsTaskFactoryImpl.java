package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.minonia.android.vault.playlists.PlaylistException;
import com.minonia.android.vault.playlists.PlaylistManager;
import com.minonia.util.Log;

import javax.inject.Inject;

/**
 * Makes tasks that replace the items of a playlist or album with the given repository paths
 * through the playlist manager; the callback gets the collection's name.
 */
public class UpdatePlaylistsAlbumsTaskFactoryImpl implements UpdatePlaylistsAlbumsTaskFactory {

    private final Log log;
    private final PlaylistManager playlistManager;

    @Inject
    public UpdatePlaylistsAlbumsTaskFactoryImpl(Log log, PlaylistManager playlistManager) {
        this.log = log;
        this.playlistManager = playlistManager;
    }

    @Override
    public AsyncTask<Void, Void, String[]> createTask(final String collectionName, String groupNumber,
                                                      final String type, final String[] repositoryPaths,
                                                      String itemKey, ListQueryDto query,
                                                      GuiCallback<String[]> callback) {
        return new PlaylistTask<String[]>(log, callback) {
            @Override
            protected String[] run() throws PlaylistException {
                playlistManager.updatePlaylist(collectionName, type,
                        repositoryPaths == null ? new String[0] : repositoryPaths, null, false);
                return new String[] { collectionName };
            }
        };
    }
}
