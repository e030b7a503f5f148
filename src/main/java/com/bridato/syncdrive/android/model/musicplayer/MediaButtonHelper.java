package com.bridato.syncdrive.android.model.musicplayer;

import android.content.ComponentName;
import android.media.AudioManager;

public class MediaButtonHelper {
    public static void registerMediaButtonEventReceiver(AudioManager arg0, ComponentName arg1) {
        
    }
}
