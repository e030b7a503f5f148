package com.minonia.auth;

public interface AuthenticationUIController {

    void launchAuthenticationActivity(boolean networksWereChanged);

    /**
     * Shows the screen that retries a sign-in which failed for another reason than a refusal, such
     * as an unreachable server; errorCode is the server's code.
     */
    void launchRetryActivity(int errorCode);
}
