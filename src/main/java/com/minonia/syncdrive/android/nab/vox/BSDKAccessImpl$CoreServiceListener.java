package com.minonia.syncdrive.android.nab.vox;

/**
 * The SDK observers of one pending operation of an accessor.
 */
abstract class BSDKAccessImpl$CoreServiceListener {

    final BSDKAccessImpl access;

    BSDKAccessImpl$CoreServiceListener(BSDKAccessImpl access) {
        this.access = access;
    }

    /**
     * Stops observing the SDK once the operation ended.
     */
    public abstract void unregisterListeners();
}
