/*
 * Sync failure, built from an error code or from another exception; both constructors pass
 * straight to CloudSDKException.
 */
package com.minonia.cloudsdk.api.pdsync;

import com.minonia.cloudsdk.api.CloudSDKException;

public class PDSyncManagerException extends CloudSDKException {

    public PDSyncManagerException(final ErrorCode code) {
        super(code);
    }

    public PDSyncManagerException(final Exception e) {
        super(e);
    }
}
