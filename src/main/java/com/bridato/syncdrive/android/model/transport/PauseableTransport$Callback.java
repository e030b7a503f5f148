package com.bridato.syncdrive.android.model.transport;

/**
 * Hears a pauseable transfer's pause reasons change, and tells it whether a foreground screen
 * keeps the transfer going on a network that would otherwise pause it.
 */
public interface PauseableTransport$Callback {

    void onPauseReasonsChanged(int pauseReasons, boolean resumed);

    /** Asks whether the transfer may go on over mobile data; true when it may. */
    default boolean shouldSwitchToMobile() {
        return false;
    }

    default boolean isForegroundKeepAlive() {
        return shouldSwitchToMobile();
    }

    default void onPauseStateChanged(int pauseReasons, boolean paused) {
    }
}
