/*
 * Callback for the task that play runs from the stopped state. Success always starts the first
 * returned queue item and, when openPlayer was true, also opens the player activity. Errors return
 * true.
 */
package com.bridato.syncdrive.android.ui.musicplayer;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback;

class MusicService$6
extends AbstractGuiCallback<Object> {

    final MusicService service;
    final boolean openPlayer;

    MusicService$6(MusicService service, boolean openPlayer) {
        super();
        this.service = service;
        this.openPlayer = openPlayer;
    }

    @Override
    public final boolean onError(Exception ex) {
        return true;
    }

    @Override
    public final void onSuccess(Object result) {
        MusicService.playFirstResultItem(service, result, false);
        if (openPlayer) {
            service.openPlayerActivity();
        }
    }
}
