package com.bridato.syncdrive.android.model.musicplayer;

import android.app.PendingIntent;

public class RemoteControlClientCompat {
    public RemoteControlClientCompat() {
    }
    public RemoteControlClientCompat(PendingIntent arg0) {
    }
    public void setPlaybackState(int arg0) {
        
    }
    public void setTransportControlFlags(int arg0) {
        
    }
    public Object editMetadata(boolean arg0) {
        return null;
    }
}
