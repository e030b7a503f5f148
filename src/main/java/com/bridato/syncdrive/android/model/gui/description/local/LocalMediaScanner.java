package com.bridato.syncdrive.android.model.gui.description.local;

import com.bridato.syncdrive.android.model.homescreen.engine.EngineListener;

public class LocalMediaScanner {
    public void stopScanning() {
        
    }
    public void addListener(EngineListener arg0) {
        
    }
    public void refreshMediaScan() {
        
    }

    public static class MediaModifiedState {
    }
}
