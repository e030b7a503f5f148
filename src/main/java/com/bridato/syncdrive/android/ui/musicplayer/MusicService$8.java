/*
 * Callback for the task that skipToNext runs while playing or paused, with an optional follow-up
 * callback from the caller. Success starts the first returned item. An error with a null exception
 * shows the queue-finished message and stops the whole service, while other errors do nothing
 * themselves.
 */
package com.bridato.syncdrive.android.ui.musicplayer;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.PlayNowTask;
import com.bridato.syncdrive.android.ui.R;

class MusicService$8
extends AbstractGuiCallback<Object> {

    final MusicService service;
    final PlayNowTask.PlayNowTaskCallback nextCallback;

    MusicService$8(MusicService service, PlayNowTask.PlayNowTaskCallback nextCallback) {
        super();
        this.service = service;
        this.nextCallback = nextCallback;
    }

    @Override
    public final boolean onError(Exception ex) {
        if (ex == null) {
            service.showMessage(service.getString(R.string.music_queue_finished));
            service.stopService();
        }
        // The caller's onComplete runs after either outcome, once this callback's own work is
        // done, so a caller waiting on it is released even on failure.
        if (nextCallback != null) {
            nextCallback.onComplete();
        }
        return true;
    }

    @Override
    public final void onSuccess(Object result) {
        MusicService.playFirstResultItem(service, result, false);
        if (nextCallback != null) {
            nextCallback.onComplete();
        }
    }
}
