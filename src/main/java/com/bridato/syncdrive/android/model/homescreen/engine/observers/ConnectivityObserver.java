package com.bridato.syncdrive.android.model.homescreen.engine.observers;


public interface ConnectivityObserver {
    void unregister();
    void register();

    interface Callback {
    }
}
