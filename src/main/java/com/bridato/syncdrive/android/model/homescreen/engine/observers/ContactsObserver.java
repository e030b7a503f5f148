package com.bridato.syncdrive.android.model.homescreen.engine.observers;


public interface ContactsObserver {
    void unregister();
    void register();

    interface Callback {
    }
}
