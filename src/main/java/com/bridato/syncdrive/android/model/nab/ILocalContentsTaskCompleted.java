package com.bridato.syncdrive.android.model.nab;

/** Hears that a LocalContentsTask has read the device's local contents. */
public interface ILocalContentsTaskCompleted {
    void onLocalContentsTaskCompleted();
}
