package com.minonia.syncdrive.android.nab;

/**
 * How contacts sync learns whether the user is signed in to the cloud.
 */
public interface AuthListener {
    boolean isAuthenticated();

    /**
     * Blocks until a sign-in in progress ends; true when the user is then signed in.
     */
    boolean waitForAuth() throws InterruptedException;

    Object getAuthenticationManager();
}
