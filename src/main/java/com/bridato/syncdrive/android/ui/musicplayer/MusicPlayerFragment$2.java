package com.bridato.syncdrive.android.ui.musicplayer;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback;
import com.bridato.syncdrive.android.ui.gui.fragments.OnSwitchViewListener;

/**
 * Result of taking the skipped song out of the queue: the queue page shows the change. Errors are
 * swallowed.
 */
class MusicPlayerFragment$2
extends AbstractGuiCallback<Object> {

    final MusicPlayerFragment fragment;

    MusicPlayerFragment$2(MusicPlayerFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final boolean onError(Exception ex) {
        return true;
    }

    @Override
    public final void onSuccess(Object result) {
        if (fragment.getActivity() instanceof OnSwitchViewListener) {
            ((OnSwitchViewListener) fragment.getActivity()).refreshPlayedSongs();
        }
    }
}
