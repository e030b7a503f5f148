package com.minonia.cloudsdk.impl.browsable.local;

import android.content.Context;

import com.minonia.cloudsdk.impl.pdstorage.media.PDPlaylistStorageManager;

/** Browses playlists and their songs page by page. */
public class PDLocalPlaylistBrowsableManager extends PDPlaylistStorageManager {
    public PDLocalPlaylistBrowsableManager(Context context, String repository) {
        super(context, repository);
    }
}
