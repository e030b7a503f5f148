package com.minonia.cloudsdk.impl.browsable.local;

import android.content.Context;

import com.minonia.cloudsdk.impl.pdstorage.media.PDAlbumStorageManager;

/** Browses albums and their files page by page. */
public class PDLocalAlbumBrowsableManager extends PDAlbumStorageManager {
    public PDLocalAlbumBrowsableManager(Context context, String repository) {
        super(context, repository);
    }
}
