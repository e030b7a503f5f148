package com.minonia.android.vault.playlists;

import com.minonia.android.vault.playlists.dv.api.PlaylistDefinitionParameters;
import com.minonia.android.vault.playlists.dv.api.PlaylistDefinitions;
import com.minonia.android.vault.playlists.dv.api.PlaylistNode;

/**
 * Playlist operations. Every method reports failure by throwing PlaylistException, and getCode
 * gives the kind. Fetch and delete select playlists through PlaylistDefinitionParameters, whose
 * equality covers only type, uid, start, count, hide-expired and path.
 */
public interface PlaylistManager {

    /**
     * Fetches a specific or an arbitrary playlist
     */
    public PlaylistNode fetchNode(final PlaylistDefinitionParameters iDefParams, boolean iSensitive)
            throws PlaylistException;

    /**
     * Creates a new empty Playlist
     */
    public void createPlaylist(final String iName, final String iPlaylistType, final String iType)
            throws PlaylistException;

    /**
     * Add items (passed as uid list) to an existing Playlist
     */
    public void addItemsToPlaylist(final String iName, final String iPlaylistType, final String iType,
            String[] iRepositoryPaths) throws PlaylistException;

    /**
     * Updates a playlist
     */
    public void updatePlaylist(final String iName, final String iPlaylistType, final String[] iRepositoryPaths,
            final String iThumbnailUrl, final boolean iExpired) throws PlaylistException;

    /**
     * Fetches the definitions of playlists.
     */
    public PlaylistDefinitions fetchDefinitions(final PlaylistDefinitionParameters iParams) throws PlaylistException;

    /**
     * Fetches the list view of Playlists
     */
    public PlaylistDefinitions fetchDefinitionList(final PlaylistDefinitionParameters iParams) throws PlaylistException;

    /**
     * Deletes a given playlist
     */
    public void deletePlaylist(final PlaylistDefinitionParameters iDefParams) throws PlaylistException;

}
