package com.bridato.syncdrive.android.model.gui.activities;


/** Hears that a sign-in has reset what was queued for the previous user. */
public interface SigningInCallback {
    default void onQueueReset() {
    }
}
