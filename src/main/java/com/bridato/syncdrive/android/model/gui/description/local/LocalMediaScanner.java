package com.bridato.syncdrive.android.model.gui.description.local;

import com.bridato.syncdrive.android.model.homescreen.engine.EngineListener;
import com.bridato.syncdrive.android.model.transport.UploadQueue;
import com.minonia.containers.DescriptionItem;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocalMediaScanner implements UploadQueue.OnMediaUploadListener {
    /** An uploaded item changes what the local media views show: the scan runs again. */
    @Override
    public void onMediaUploaded(DescriptionItem item) {
        refreshMediaScan();
    }

    private final List<EngineListener> listeners = new CopyOnWriteArrayList<EngineListener>();

    /** The app is closing: no screen hears the scans any more. */
    public void stopScanning() {
        listeners.clear();
    }
    public void addListener(EngineListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
    /** The device's media changed: the screens that show them refresh. */
    public void refreshMediaScan() {
        for (EngineListener listener : listeners) {
            listener.onEngineStarted();
            listener.onRefreshFinished();
        }
    }

    public static class MediaModifiedState {
    }
}
