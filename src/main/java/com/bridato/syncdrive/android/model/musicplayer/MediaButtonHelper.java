package com.bridato.syncdrive.android.model.musicplayer;

import android.content.ComponentName;
import android.media.AudioManager;

/** Points the device's media buttons at the player's receiver. */
public class MediaButtonHelper {
    @SuppressWarnings("deprecation")
    public static void registerMediaButtonEventReceiver(AudioManager audioManager, ComponentName receiver) {
        audioManager.registerMediaButtonEventReceiver(receiver);
    }
}
