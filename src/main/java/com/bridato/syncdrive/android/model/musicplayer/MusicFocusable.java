/*
 * Callbacks for gaining audio focus, or losing it, possibly with ducking allowed.
 */
package com.bridato.syncdrive.android.model.musicplayer;


public interface MusicFocusable {
    void onGainedAudioFocus();
    void onLostAudioFocus(boolean canDuck);
}
