package com.minonia.syncdrive.android.nab.vox;

/**
 * Told by SdkAccess when the SDK service stops, so an operation still waiting fails.
 */
public interface SdkAccess$SdkListener {
    void failPendingOperation();
}
