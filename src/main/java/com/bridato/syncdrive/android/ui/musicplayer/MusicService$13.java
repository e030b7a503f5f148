package com.bridato.syncdrive.android.ui.musicplayer;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback;

import java.util.List;

/**
 * Result of removing songs from the queue. When the playing song was among them, the next item
 * plays, or playback stops when the queue has none; errors are swallowed.
 */
class MusicService$13
extends AbstractGuiCallback<Object> {

    final MusicService service;
    final List<Integer> hashcodes;

    MusicService$13(MusicService service, List<Integer> hashcodes) {
        super();
        this.service = service;
        this.hashcodes = hashcodes;
    }

    @Override
    public final boolean onError(Exception ex) {
        return true;
    }

    @Override
    public final void onSuccess(Object result) {
        if (service.currentItem != null && hashcodes != null && hashcodes.contains(service.currentItem.hashCode())) {
            if (result instanceof List && !((List) result).isEmpty()) {
                MusicService.playFirstResultItem(service, result, false);
            } else {
                service.stop(true);
            }
        }
    }
}
