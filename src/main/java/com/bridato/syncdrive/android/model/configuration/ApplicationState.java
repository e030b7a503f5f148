package com.bridato.syncdrive.android.model.configuration;

/**
 * Where the application is in its life: starting, running, shutting down, or stopped by a crash.
 */
public enum ApplicationState {
    STARTING, RUNNING, EXITING, CRASHED
}
