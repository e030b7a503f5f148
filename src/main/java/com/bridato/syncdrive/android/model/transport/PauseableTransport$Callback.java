package com.bridato.syncdrive.android.model.transport;

/**
 * Hears a pauseable transfer's pause reasons change, and tells it whether a foreground screen
 * keeps the transfer going on a network that would otherwise pause it.
 */
public interface PauseableTransport$Callback {

    void onPauseReasonsChanged(int pauseReasons, boolean resumed);

    boolean isForegroundKeepAlive();

    default void onPauseStateChanged(int pauseReasons, boolean paused) {
    }
}
