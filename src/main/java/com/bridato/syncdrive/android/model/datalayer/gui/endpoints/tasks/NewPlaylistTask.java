/*
 * Extends PlaylistTask, so a PlaylistException thrown in run reaches the callback as a
 * ModelException with the same code. The constructor normalises its input once: the type is mapped
 * through QueryMapperImpl.playlistType, and null paths become an empty array, so run never sees
 * null paths. run then adds items, creates an empty collection or fails, and afterwards sets the
 * cover if one was given.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import android.text.TextUtils;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.mappers.QueryMapperImpl;
import com.minonia.android.vault.playlists.PlaylistException;
import com.minonia.android.vault.playlists.PlaylistManager;
import com.minonia.util.Log;

/**
 * Creates a playlist or album of the given type with the given items (none only where an empty
 * one is allowed), and with the cover when one is given; the callback gets the new collection's name.
 */
public class NewPlaylistTask extends PlaylistTask<String[]> {

    private final PlaylistManager playlistManager;
    private final String name;
    private final String type;
    private final String[] repositoryPaths;
    private final String coverToken;
    private final boolean emptyAllowed;

    public NewPlaylistTask(Log log, PlaylistManager playlistManager, String name, String type, String[] repositoryPaths,
                           String coverToken, boolean emptyAllowed, GuiCallback<String[]> callback) {
        super(log, callback);
        this.playlistManager = playlistManager;
        this.name = name;
        this.type = QueryMapperImpl.playlistType(type);
        // Null and an empty array behave the same, both leading to the empty-collection branch in
        // run.
        this.repositoryPaths = repositoryPaths == null ? new String[0] : repositoryPaths;
        this.coverToken = coverToken;
        this.emptyAllowed = emptyAllowed;
    }

    @Override
    protected String[] run() throws PlaylistException {
        // With two paths, for example, addItemsToPlaylist gets the mapped type twice along with
        // both paths; with zero paths, the emptyAllowed flag decides what happens.
        if (repositoryPaths.length > 0) {
            playlistManager.addItemsToPlaylist(name, type, type, repositoryPaths);
        } else if (emptyAllowed) {
            playlistManager.createPlaylist(name, type, type);
        } else {
            // Fails with the code err_illegalargument, which PlaylistTask passes to the callback
            // as a ModelException.
            throw new PlaylistException("err_illegalargument", null, null);
        }
        // The cover update runs only after the collection exists, and it passes the same paths
        // again.
        if (!TextUtils.isEmpty(coverToken)) {
            playlistManager.updatePlaylist(name, type, repositoryPaths, coverToken, false);
        }
        return new String[] { name };
    }
}
