package com.bridato.syncdrive.android.model.musicplayer;


public class RemoteControlClientCompat {
    public void setPlaybackState(int arg0) {
        
    }
    public void setTransportControlFlags(int arg0) {
        
    }
    public Object editMetadata(boolean arg0) {
        return null;
    }
}
