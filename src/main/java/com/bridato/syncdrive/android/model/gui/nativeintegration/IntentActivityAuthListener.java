package com.bridato.syncdrive.android.model.gui.nativeintegration;

import com.bridato.syncdrive.android.model.Constants.AuthResponseStage;

public interface IntentActivityAuthListener {
    void onAuthSucceed();
    void onAuthFailed(AuthResponseStage arg0, boolean arg1);
    void onAuthReadOnly(boolean arg0);
    void closeApp();
    void notifyNetworkError(Exception arg0);
    void notifyNetworkConnected(AuthResponseStage arg0);
    void notifyAppOnline();
    /** Whether the listener wants these callbacks now. */
    boolean isListening();
}
