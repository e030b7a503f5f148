package com.bridato.syncdrive.android.ui.adapters;

/**
 * Redraws the queue, on the UI thread.
 */
class PlayNowAdapter$4 implements Runnable {
    final PlayNowAdapter adapter;

    PlayNowAdapter$4(PlayNowAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        this.adapter.notifyDataSetChanged();
    }
}
