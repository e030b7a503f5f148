package com.bridato.syncdrive.android.ui.musicplayer;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback;

/**
 * Result of shuffling the queue. The song that plays goes on; when nothing plays, the first item of
 * the shuffled queue starts. Errors are swallowed.
 */
class MusicService$16
extends AbstractGuiCallback<Object> {

    final MusicService service;

    MusicService$16(MusicService service) {
        super();
        this.service = service;
    }

    @Override
    public final boolean onError(Exception ex) {
        return true;
    }

    @Override
    public final void onSuccess(Object result) {
        MusicService.playFirstResultItem(service, result, true);
    }
}
