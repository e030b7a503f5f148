package com.bridato.syncdrive.android.ui.adapters;

/**
 * The queue changed: the list reloads it.
 */
class PlayNowAdapter$2 implements Runnable {
    final PlayNowAdapter adapter;

    PlayNowAdapter$2(PlayNowAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        this.adapter.refresh();
    }
}
