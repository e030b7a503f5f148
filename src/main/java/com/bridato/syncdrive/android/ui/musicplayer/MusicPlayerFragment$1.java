/*
 * Downloader callback that puts the fetched album art on the fragment's art view.
 */
package com.bridato.syncdrive.android.ui.musicplayer;

import android.os.Bundle;

import com.bridato.syncdrive.android.model.transport.AdHocDownloader;
import com.minonia.containers.Path;

/**
 * Fires when the playing song's album art has been downloaded, and shows it.
 */
class MusicPlayerFragment$1
extends AdHocDownloader.AdHocDownloaderCallback<Path> {

    final MusicPlayerFragment fragment;

    MusicPlayerFragment$1(MusicPlayerFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Path path, Bundle bundle) {
        // The downloaded file's local path comes in the bundle under "localPath".
        fragment.loadArtInto(fragment.artView, bundle.getString("localPath"));
    }

    @Override
    public final boolean onError(Exception exception, Bundle bundle) {
        // A failed download changes no view here; false goes back to the downloader.
        return false;
    }
}
