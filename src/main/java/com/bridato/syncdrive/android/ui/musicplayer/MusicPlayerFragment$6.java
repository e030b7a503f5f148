package com.bridato.syncdrive.android.ui.musicplayer;

/**
 * A song started playing: the player shows it.
 */
class MusicPlayerFragment$6 implements Runnable {

    final MusicPlayerFragment fragment;

    MusicPlayerFragment$6(MusicPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.refreshPlayerView();
    }
}
