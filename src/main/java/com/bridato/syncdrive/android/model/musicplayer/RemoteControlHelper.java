package com.bridato.syncdrive.android.model.musicplayer;

import android.media.AudioManager;

/** Shows the player's remote control on the lock screen. */
public class RemoteControlHelper {
    @SuppressWarnings("deprecation")
    public static void registerRemoteControlClient(AudioManager audioManager, RemoteControlClientCompat remoteControlClient) {
        audioManager.registerRemoteControlClient(remoteControlClient.getActualRemoteControlClient());
    }
}
