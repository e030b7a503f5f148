package com.minonia.syncdrive.android.nab.api;

import com.bridato.syncdrive.android.model.nab.NabResultHandler;

/**
 * Told when the battery goes low and when it is ok again.
 */
public interface NabBatteryState {
    void onBatteryLow();

    void onBatteryOk(NabResultHandler handler);
}
