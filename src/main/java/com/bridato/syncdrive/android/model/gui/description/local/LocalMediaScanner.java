package com.bridato.syncdrive.android.model.gui.description.local;

import com.bridato.syncdrive.android.ui.gui.fragments.HomeScreenFragment;

public class LocalMediaScanner {
    public void stopScanning() {
        
    }
    public void addListener(HomeScreenFragment arg0) {
        
    }
    public void refreshMediaScan() {
        
    }

    public static class MediaModifiedState {
    }
}
