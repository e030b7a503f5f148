/*
 * Callback for the next-item task that playCurrentItem runs after a track ends or fails. Success
 * starts the first returned item unconditionally. An error ends the queue by showing the
 * queue-finished message and clearing currentItem, and it gives up audio focus only when
 * abandonFocus was set.
 */
package com.bridato.syncdrive.android.ui.musicplayer;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback;

class MusicService$15
extends AbstractGuiCallback<Object> {

    final MusicService service;
    final boolean abandonFocus;

    MusicService$15(MusicService service, boolean abandonFocus) {
        super();
        this.service = service;
        this.abandonFocus = abandonFocus;
    }

    @Override
    public final boolean onError(Exception ex) {
        MusicService.notifyListenersWithMessage(service, true);
        if (abandonFocus) {
            service.abandonAudioFocus();
        }
        return true;
    }

    @Override
    public final void onSuccess(Object result) {
        MusicService.playFirstResultItem(service, result, false);
    }
}
