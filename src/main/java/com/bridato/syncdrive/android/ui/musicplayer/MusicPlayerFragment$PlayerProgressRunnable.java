package com.bridato.syncdrive.android.ui.musicplayer;

import com.bridato.syncdrive.android.model.util.Converter;

/**
 * Shows the latest progress the service reported; it runs on the UI thread. A newer report can
 * overwrite the values before an earlier post runs, so only the latest is drawn.
 */
class MusicPlayerFragment$PlayerProgressRunnable implements Runnable {

    final MusicPlayerFragment fragment;
    private int position;
    private int duration;

    MusicPlayerFragment$PlayerProgressRunnable(MusicPlayerFragment fragment) {
        this.fragment = fragment;
    }

    final void setProgress(int position, int duration) {
        this.position = position;
        this.duration = duration;
    }

    @Override
    public final void run() {
        // The item changed since the views were filled: they show the new one first.
        if (fragment.pendingItem != fragment.displayedItem) {
            fragment.refreshPlayerView();
        }
        // While the user drags the bar, the thumb stays where the finger put it.
        if (fragment.seekBar != null && !fragment.isSeeking) {
            fragment.seekBar.setMax(duration);
            fragment.seekBar.setProgress(position);
        }
        if (fragment.durationView != null) {
            fragment.durationView.setText(Converter.formatDuration(duration));
        }
    }
}
