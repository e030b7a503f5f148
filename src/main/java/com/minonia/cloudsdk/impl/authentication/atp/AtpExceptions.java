/*
 * Groups the checked failures of the ATP calls as nested CloudSDKException subclasses. All but one
 * carry OPERATION_FAILED; the unauthorized one carries OPERATION_UNAUTHORIZED with the HTTP status
 * and the service error code.
 */
package com.minonia.cloudsdk.impl.authentication.atp;

import com.minonia.cloudsdk.api.CloudSDKException;

/** Failures the ATP service reports. */
public final class AtpExceptions {

    /**
     * Private constructor: the class only holds the nested types.
     */
    private AtpExceptions() {
    }

    public static class AtpLoginFailedException extends CloudSDKException {
        public AtpLoginFailedException(String message) {
            super(ErrorCode.OPERATION_FAILED, message);
        }
    }

    /** The service refused the credentials; carries its HTTP status and error code. */
    public static class AtpLoginUnauthorizedException extends CloudSDKException {
        private final int statusCode;
        private final int errorCodeValue;

        public AtpLoginUnauthorizedException(int statusCode, int errorCodeValue, String message) {
            // The status and code go to the base class and are also kept here for the typed
            // getters.
            super(ErrorCode.OPERATION_UNAUTHORIZED, statusCode, errorCodeValue, message);
            this.statusCode = statusCode;
            this.errorCodeValue = errorCodeValue;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public int getErrorCodeValue() {
            return errorCodeValue;
        }
    }

    /**
     * DefaultAtpHelper raises this when the password-reset call is refused with 401 or 403.
     */
    public static class AtpForgetPasswordFailedException extends CloudSDKException {
        public AtpForgetPasswordFailedException(String message) {
            super(ErrorCode.OPERATION_FAILED, message);
        }
    }

    public static class AtpLogoutFailedException extends CloudSDKException {
        public AtpLogoutFailedException(String message) {
            super(ErrorCode.OPERATION_FAILED, message);
        }
    }
}
