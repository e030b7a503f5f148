/*
 * Callbacks through which sign-in and network results reach a screen; OfflineModeManager calls
 * notifyNetworkError, notifyNetworkConnected and notifyAppOnline, and only on listeners whose
 * isListening returns true.
 */
package com.bridato.syncdrive.android.model.gui.nativeintegration;

import com.bridato.syncdrive.android.model.Constants.AuthResponseStage;

public interface IntentActivityAuthListener {
    void onAuthSucceed();
    void onAuthFailed(AuthResponseStage stage, boolean isOfflineModeAvailable);
    void onAuthReadOnly(boolean isStorageAvailable);
    void closeApp();
    void notifyNetworkError(Exception exception);
    void notifyNetworkConnected(AuthResponseStage responseStage);
    void notifyAppOnline();
    /** Whether the listener wants these callbacks now. */
    boolean isListening();
}
