package com.bridato.syncdrive.android.model.homescreen.engine.observers;


public interface ActionObserver {
    void unregister();
    void register();

    interface Callback {
    }
}
