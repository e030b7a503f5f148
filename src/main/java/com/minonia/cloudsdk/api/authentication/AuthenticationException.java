/*
 * CloudSDKException for authentication failures; each constructor passes its arguments unchanged
 * to the matching superclass constructor. The ATP authentication manager treats the code
 * OPERATION_UNAUTHORIZED as a refused session needing sign-in.
 */
package com.minonia.cloudsdk.api.authentication;

import com.minonia.cloudsdk.api.CloudSDKException;

public class AuthenticationException extends CloudSDKException {

    public AuthenticationException(final ErrorCode code) {
        super(code);
    }

    /**
     * Server error code as an int here; the next overload takes it as a string.
     */
    public AuthenticationException(final ErrorCode code, final int httpCode, final int serverErrorCode, final String msg) {
        super(code, httpCode, serverErrorCode, msg);
    }

    public AuthenticationException(final ErrorCode code, final int httpCode, final String serverErrorCode, final String msg) {
        super(code, httpCode, serverErrorCode, msg);
    }

    public AuthenticationException(final ErrorCode code, final String msg) {
        super(code, msg);
    }

    public AuthenticationException(final Exception e) {
        super(e);
    }
}
