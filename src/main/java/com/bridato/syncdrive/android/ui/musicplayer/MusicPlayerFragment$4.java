package com.bridato.syncdrive.android.ui.musicplayer;

import android.widget.ImageView;

/**
 * Puts the decoded album art on its view, on the UI thread.
 */
class MusicPlayerFragment$4 implements Runnable {

    final MusicPlayerFragment fragment;
    final ImageView view;

    MusicPlayerFragment$4(MusicPlayerFragment fragment, ImageView view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void run() {
        view.setImageBitmap(fragment.artBitmap);
    }
}
