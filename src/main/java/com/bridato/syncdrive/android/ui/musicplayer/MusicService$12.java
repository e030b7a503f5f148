/*
 * Callback for the PLAY_SONG_BY_HASHCODE start action, where the task receives a song hash string.
 * As with PLAY_THIS_SONG_ONLY, success starts the first queue item unconditionally and opens the
 * player activity, and errors return true.
 */
package com.bridato.syncdrive.android.ui.musicplayer;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback;

class MusicService$12
extends AbstractGuiCallback<Object> {

    final MusicService service;

    MusicService$12(MusicService service) {
        super();
        this.service = service;
    }

    @Override
    public final boolean onError(Exception ex) {
        return true;
    }

    @Override
    public final void onSuccess(Object result) {
        MusicService.playFirstResultItem(service, result, false);
        service.openPlayerActivity();
    }
}
