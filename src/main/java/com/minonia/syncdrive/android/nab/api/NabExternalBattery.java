package com.minonia.syncdrive.android.nab.api;

/**
 * The device battery as contacts sync sees it.
 */
public interface NabExternalBattery {
    boolean isOk();

    boolean isListening();

    void addListener(NabBatteryState listener);

    void removeListener(NabBatteryState listener);
}
