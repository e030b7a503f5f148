package com.bridato.syncdrive.android.model.musicplayer;

import android.media.AudioManager;

public class RemoteControlHelper {
    public static void registerRemoteControlClient(AudioManager arg0, RemoteControlClientCompat arg1) {
        
    }
}
