/*
 * MIDI download callback, kept in MusicService as midiDownloadCallback and queued by
 * downloadIfMidi, which stores the song in the bundle under songDescriptionItem. On success the
 * file at the bundle's localPath plays from the start, and a bundle without the song plays
 * nothing. A failed download returns false without any action.
 */
package com.bridato.syncdrive.android.ui.musicplayer;

import android.os.Bundle;

import com.bridato.syncdrive.android.model.transport.AdHocDownloader;
import com.minonia.containers.Path;
import com.minonia.containers.SongDescriptionItem;

class MusicService$2
extends AdHocDownloader.AdHocDownloaderCallback<Path> {

    final MusicService service;

    MusicService$2(MusicService service) {
        super();
        this.service = service;
    }

    @Override
    public final void onSuccess(Path path, Bundle bundle) {
        String localPath = bundle.getString("localPath");
        SongDescriptionItem songDescriptionItem = (SongDescriptionItem) bundle.getSerializable("songDescriptionItem");
        if (songDescriptionItem != null) {
            MusicService.startPlaybackOf(service, localPath, songDescriptionItem, 0);
        }
    }

    @Override
    public final boolean onError(Exception exception, Bundle bundle) {
        return false;
    }
}
