package com.bridato.syncdrive.android.model.transport;


public interface PauseableTransport$Callback {
    boolean allowedNetworkMask = false;
    Object pauseBlockedMask = null;
    void startTransfers();
    void stopTransfers();
    void onPauseReasonsChanged(int arg0, boolean arg1);
    boolean isForegroundKeepAlive();
    void onPauseStateChanged(int arg0, boolean arg1);
}
