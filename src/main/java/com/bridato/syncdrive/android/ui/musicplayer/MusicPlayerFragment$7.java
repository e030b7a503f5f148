package com.bridato.syncdrive.android.ui.musicplayer;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback;

/**
 * Result of storing the song's new favourite flag in the queue: the menu shows the flag. Errors
 * are swallowed.
 */
class MusicPlayerFragment$7
extends AbstractGuiCallback<Object> {

    final MusicPlayerFragment fragment;

    MusicPlayerFragment$7(MusicPlayerFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final boolean onError(Exception ex) {
        return true;
    }

    @Override
    public final void onSuccess(Object result) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().supportInvalidateOptionsMenu();
        }
    }
}
