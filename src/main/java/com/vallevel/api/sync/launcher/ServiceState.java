package com.vallevel.api.sync.launcher;

/**
 * State of the contacts sync service as its observers hear it.
 */
public enum ServiceState {
    CONNECTED, DISCONNECTED
}
