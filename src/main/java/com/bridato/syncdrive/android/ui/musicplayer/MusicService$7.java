/*
 * Callback for the task that rewind runs while playing or paused. Success always starts the first
 * returned queue item. An error with a null exception, which this code treats as the end of the
 * queue, shows the queue-finished message, and other errors pass silently.
 */
package com.bridato.syncdrive.android.ui.musicplayer;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback;
import com.bridato.syncdrive.android.ui.R;

class MusicService$7
extends AbstractGuiCallback<Object> {

    final MusicService service;

    MusicService$7(MusicService service) {
        super();
        this.service = service;
    }

    @Override
    public final boolean onError(Exception ex) {
        if (ex == null) {
            service.showMessage(service.getString(R.string.music_queue_finished));
        }
        return true;
    }

    @Override
    public final void onSuccess(Object result) {
        MusicService.playFirstResultItem(service, result, false);
    }
}
