/*
 * CloudSDKException that storage callbacks' onError receives; each constructor forwards its
 * arguments to the matching superclass constructor. The overloads cover a code alone, a code with
 * HTTP status, HTTP status plus a numeric or string server error code and message, a code with a
 * message, a code with a cause, or a bare cause.
 */
package com.minonia.cloudsdk.api.pdstorage;

import com.minonia.cloudsdk.api.CloudSDKException;

public class PDStorageManagerException extends CloudSDKException {

    public PDStorageManagerException(final ErrorCode code) {
        super(code);
    }

    public PDStorageManagerException(final ErrorCode code, final int httpCode) {
        super(code, httpCode);
    }

    public PDStorageManagerException(final ErrorCode code, final int httpCode, final int serverErrorCode, final String msg) {
        super(code, httpCode, serverErrorCode, msg);
    }

    public PDStorageManagerException(final ErrorCode code, final int httpCode, final String serverErrorCode, final String msg) {
        super(code, httpCode, serverErrorCode, msg);
    }

    public PDStorageManagerException(final ErrorCode code, final String msg) {
        super(code, msg);
    }

    public PDStorageManagerException(final ErrorCode code, final Exception e) {
        super(code, e);
    }

    public PDStorageManagerException(final Exception e) {
        super(e);
    }
}
