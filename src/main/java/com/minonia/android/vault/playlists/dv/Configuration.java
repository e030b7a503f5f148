package com.minonia.android.vault.playlists.dv;

/**
 * URL templates and settings of the playlists library. Each %s of a template is filled by the
 * caller with String.format, in order (the user id first).
 */
public interface Configuration {

    /** Base of the playlists of a user; the playlist type is appended. */
    String getPlaylistsUrl();

    /** One playlist definition of a user: user, playlist uid. */
    String getPlaylistUrl();

    /** Content of a repository file: user, repository, path. */
    String getFileUrl();

    /** The playlist definitions of a user. */
    String getPlaylistDefinitionsUrl();

    /** The path of the playlist definitions, relative to a server. */
    String getPlaylistDefinitionsPath();

    /** The items of one playlist: user, playlist uid. */
    String getPlaylistDefinitionListUrl();

    boolean isPlaylistsEnabled();

    int getPageSize();

    int getMaxItems();

    /** When true, the parser skips the links of the items. */
    boolean isLinkParsingDisabled();

    /** Size of the thumbnail link taken as an item's preferred link. */
    int getThumbnailWidth();

    int getThumbnailHeight();
}
