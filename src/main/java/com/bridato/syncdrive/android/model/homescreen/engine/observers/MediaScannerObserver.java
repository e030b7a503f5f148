package com.bridato.syncdrive.android.model.homescreen.engine.observers;


public interface MediaScannerObserver {
    void unregister();
    void register();

    interface Callback {
    }
}
