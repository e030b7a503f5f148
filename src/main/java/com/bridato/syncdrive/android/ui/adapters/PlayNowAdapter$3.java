package com.bridato.syncdrive.android.ui.adapters;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback;

/**
 * Result of taking a row out of the queue: the progress goes and the list reloads.
 */
class PlayNowAdapter$3 extends AbstractGuiCallback<Object> {
    final PlayNowAdapter adapter;

    PlayNowAdapter$3(PlayNowAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final boolean onError(Exception exception) {
        this.adapter.hideProgress();
        return true;
    }

    @Override
    public final void onSuccess(Object result) {
        this.adapter.hideProgress();
        this.adapter.refresh();
    }
}
