package com.minonia.android.auth;

/**
 * What the HTTP layer needs of the sign-in: the token to send, the XVL header, and whether to
 * retry after an authentication failure.
 */
public interface AuthenticationHelper {

    String getAuthenticationToken();

    String getXvlHeader(String value);

    boolean isAuthRetryPermitted();

    /** Blocks while a sign-in is under way; returns whether it succeeded. */
    boolean waitForAuth() throws InterruptedException;
}
