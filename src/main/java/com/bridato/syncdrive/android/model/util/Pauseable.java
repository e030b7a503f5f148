package com.bridato.syncdrive.android.model.util;

/**
 * A transfer that the app's services can pause: by reasons (bits that all must clear before it
 * goes on), by the sync and network state, and by whether charging or an awake device is required.
 */
public interface Pauseable {

    /** Returns true when this was the first reason, so the transfer has just paused. */
    boolean addPauseReason(int reason);

    /** Returns true when this was the last reason, so the transfer may go on. */
    boolean removePauseReason(int reason);

    void onSyncStateChanged(int type);

    void onNetworkChanged(int type, int subType);

    void onServiceStopped();

    boolean isListening();

    void setChargingRequired(boolean pause);

    void setIdleRequired(boolean pause);

    /** Stops every transfer this holds. */
    default void cancelAll() {
    }

    /** The limit past which a pause ends the transfer; -1 when there is none. */
    default int getPauseLimit() {
        return -1;
    }

    /** True when the transfer goes on by itself once its last pause reason clears. */
    default boolean isAutoResumable() {
        return true;
    }

    /** Hands a transfer's progress on to those who follow it. */
    default void notifyProgress(int progress, boolean override) {
    }
}
