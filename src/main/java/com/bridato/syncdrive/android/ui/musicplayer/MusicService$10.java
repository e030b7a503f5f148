/*
 * Callback for the task started by playItemWithSong. On success it starts the first returned queue
 * item, but only while the service is paused or stopped. Errors are absorbed by returning true.
 */
package com.bridato.syncdrive.android.ui.musicplayer;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback;

class MusicService$10
extends AbstractGuiCallback<Object> {

    final MusicService service;

    MusicService$10(MusicService service) {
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
