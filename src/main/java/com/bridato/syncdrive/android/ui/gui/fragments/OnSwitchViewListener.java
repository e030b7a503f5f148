package com.bridato.syncdrive.android.ui.gui.fragments;

/**
 * A screen that shows the play-now queue beside the player, told when the queue changed.
 */
public interface OnSwitchViewListener {

    void refreshPlayedSongs();
}
