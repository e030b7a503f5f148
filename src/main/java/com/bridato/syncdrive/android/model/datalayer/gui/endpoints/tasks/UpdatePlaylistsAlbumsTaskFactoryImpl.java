package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.mappers.QueryMapperImpl;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.bridato.syncdrive.android.model.workers.FileControllerImpl;
import com.minonia.android.vault.playlists.PlaylistException;
import com.minonia.android.vault.playlists.PlaylistManager;
import com.minonia.containers.DescriptionItem;
import com.minonia.util.Log;

import javax.inject.Inject;

/**
 * Makes tasks that replace the items of a playlist or album with the given repository paths
 * through the playlist manager, the files of a query (the selected albums of a list, the songs of
 * the library's selected albums, artists or genres, or files by their repository paths) added
 * after them; the callback gets the collection's name.
 */
public class UpdatePlaylistsAlbumsTaskFactoryImpl implements UpdatePlaylistsAlbumsTaskFactory {

    private final Log log;
    private final PlaylistManager playlistManager;
    private final FileControllerImpl fileController;

    @Inject
    public UpdatePlaylistsAlbumsTaskFactoryImpl(Log log, PlaylistManager playlistManager, FileControllerImpl fileController) {
        this.log = log;
        this.playlistManager = playlistManager;
        this.fileController = fileController;
    }

    @Override
    public AsyncTask<Void, Void, String[]> createTask(final String collectionName, String groupNumber,
                                                      final String type, final String[] repositoryPaths,
                                                      String itemKey, final ListQueryDto query,
                                                      GuiCallback<String[]> callback) {
        return new PlaylistTask<String[]>(log, callback) {
            @Override
            protected String[] run() throws PlaylistException, ModelException {
                java.util.LinkedHashSet<String> paths = new java.util.LinkedHashSet<String>();
                if (repositoryPaths != null) {
                    paths.addAll(java.util.Arrays.asList(repositoryPaths));
                }
                if (query != null && query.repositoryPaths != null) {
                    paths.addAll(query.repositoryPaths);
                } else if (query != null) {
                    for (DescriptionItem item : fileController.getAllItems(query)) {
                        paths.add(item.getRepoName() + ":" + item.getIdPathFile());
                    }
                }
                playlistManager.updatePlaylist(collectionName, QueryMapperImpl.playlistType(type), paths.toArray(new String[paths.size()]), null, false);
                return new String[] { collectionName };
            }
        };
    }
}
