package com.bridato.syncdrive.android.model.gui.description.local;

import com.bridato.syncdrive.android.model.homescreen.engine.EngineListener;
import com.bridato.syncdrive.android.model.transport.UploadQueue;
import com.minonia.containers.DescriptionItem;

public class LocalMediaScanner implements UploadQueue.OnMediaUploadListener {
    /** An uploaded item changes what the local media views show: the scan runs again. */
    @Override
    public void onMediaUploaded(DescriptionItem item) {
        refreshMediaScan();
    }

    public void stopScanning() {
        
    }
    public void addListener(EngineListener arg0) {
        
    }
    public void refreshMediaScan() {
        
    }

    public static class MediaModifiedState {
    }
}
