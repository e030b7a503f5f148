/*
 * Runs the SDK start: it polls SdkAccess.serviceStarted every 50 ms until the flag is set or the
 * deadline passes. Once started, it fetches the SDK's five APIs into SdkAccess's fields. It then
 * reports to the observer, if there is one.
 */
package com.minonia.syncdrive.android.nab.vox;

import com.minonia.syncdrive.android.nab.api.IOperationObserver;
import com.minonia.syncdrive.android.nab.api.OperationResult;

/**
 * Waits for the SDK service to start (at most 30 seconds), takes the SDK's APIs and tells the
 * observer: code 0 when the sync launcher is there, 3 otherwise.
 */
class SdkAccess$1 implements Runnable {

    private static final long WAIT_MS = 30000L;

    final SdkAccess sdkAccess;
    final IOperationObserver observer;

    SdkAccess$1(SdkAccess sdkAccess, IOperationObserver observer) {
        this.sdkAccess = sdkAccess;
        this.observer = observer;
    }

    @Override
    public void run() {
        long end = System.currentTimeMillis() + WAIT_MS;
        // At most about 600 polls (30000 ms / 50 ms) before giving up.
        while (!sdkAccess.serviceStarted.get() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Interruption ends the wait early, but the flag is still checked and the observer
                // still told.
                break;
            }
        }
        if (sdkAccess.serviceStarted.get()) {
            sdkAccess.syncLauncher = sdkAccess.fetchSyncLauncher();
            sdkAccess.userDirectory = sdkAccess.fetchUserDirectory();
            sdkAccess.remoteAccess = sdkAccess.fetchRemoteAccess();
            sdkAccess.pushNotification = sdkAccess.fetchPushNotification();
            sdkAccess.contactsImport = sdkAccess.fetchContactsImport();
        }
        if (observer != null) {
            OperationResult result = new OperationResult();
            // When the service never started, syncLauncher keeps whatever it held before this run,
            // and the code follows that value.
            result.setResultCode(sdkAccess.syncLauncher != null ? 0 : 3);
            observer.onEnd(result);
        }
    }
}
