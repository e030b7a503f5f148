package com.bridato.syncdrive.android.model.musicplayer;

import android.content.Context;
import android.media.AudioManager;

/**
 * Turns audio focus changes into calls on a MusicFocusable.
 */
public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {

    private AudioManager audioManager;
    private MusicFocusable musicFocusable;

    public AudioFocusHelper(final Context context, final MusicFocusable musicFocusable) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.musicFocusable = musicFocusable;
    }

    /** Requests audio focus. Returns whether request was successful or not. */
    public final boolean requestFocus() {
        // This object is the listener, so later focus changes arrive in onAudioFocusChange.
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    /** Abandons audio focus. Returns whether request was successful or not. */
    public final boolean abandonFocus() {
        // Must pass the same listener that requested focus for the system to release it.
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(final int focusChange) {
        // With no MusicFocusable, every focus change is ignored.
        if (musicFocusable != null) {
            // Do the appropriate action according to new state of audio focus.
            switch (focusChange) {

                // Regained focus after temporarily losing it -- resume.
                case AudioManager.AUDIOFOCUS_GAIN:
                    musicFocusable.onGainedAudioFocus();
                    break;
                // Lost focus, permanently or temporarily, without ducking.
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    musicFocusable.onLostAudioFocus(false);
                    break;
                // Temporary loss of focus, but we can duck - keep playing but
                // turn the volume down significantly.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    musicFocusable.onLostAudioFocus(true);
                    break;
                // Other values, such as transient gains, leave playback unchanged.
                default:
                    break;
            }
        }
    }
}
