/*
 * Album-art download callback, kept in MusicService as albumArtCallback and queued by
 * onLocalCacheReady. onSuccess passes the bundle's path and localPath strings to updateAlbumArt,
 * which drops them unless path still matches the current song's album art. onError does nothing
 * and returns false.
 */
package com.bridato.syncdrive.android.ui.musicplayer;

import android.os.Bundle;

import com.bridato.syncdrive.android.model.transport.AdHocDownloader;
import com.minonia.containers.Path;

class MusicService$1
extends AdHocDownloader.AdHocDownloaderCallback<Path> {

    final MusicService service;

    MusicService$1(MusicService service) {
        super();
        this.service = service;
    }

    @Override
    public final void onSuccess(Path path, Bundle bundle) {
        String localPath = bundle.getString("localPath");
        String albumArtPath = bundle.getString("path");
        MusicService.updateAlbumArtOf(service, albumArtPath, localPath);
    }

    @Override
    public final boolean onError(Exception exception, Bundle bundle) {
        return false;
    }
}
