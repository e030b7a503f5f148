package com.bridato.syncdrive.android.model.homescreen.engine.observers;


public interface SharesObserver {
    void unregister();
    void register();

    interface Callback {
    }
}
