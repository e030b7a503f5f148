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
}
