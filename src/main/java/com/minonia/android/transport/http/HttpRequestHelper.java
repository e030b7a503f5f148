package com.minonia.android.transport.http;

import com.minonia.android.auth.AuthenticationHelper;
import com.minonia.util.Log;

/**
 * Handles the errors of requests sent outside HttpRequest: an authentication failure is logged,
 * and with retry set the caller waits for a new sign-in when the helper permits it.
 */
public class HttpRequestHelper {
    private static final String TAG = "HttpRequestHelper";
    private final Log log;
    private final AuthenticationHelper authenticationHelper;

    public HttpRequestHelper(Log log, AuthenticationHelper authenticationHelper) {
        this.log = log;
        this.authenticationHelper = authenticationHelper;
    }

    /**
     * Returns true when a new sign-in completed, so the request may be sent again.
     */
    public boolean handleException(Exception exception, String token, boolean retry) {
        log.w(TAG, "request failed: %s", exception == null ? null : exception.getMessage());
        if (!retry || authenticationHelper == null || !authenticationHelper.isAuthRetryPermitted()) {
            return false;
        }
        try {
            return authenticationHelper.waitForAuth();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }
}
