/*
 * Search failure, thrown by search or handed to the search callback; forwards a code or a cause.
 */
package com.minonia.cloudsdk.api.pdsearch;

import com.minonia.cloudsdk.api.CloudSDKException;

public class PDSearchManagerException extends CloudSDKException {

    public PDSearchManagerException(final ErrorCode code) {
        super(code);
    }

    public PDSearchManagerException(final Exception e) {
        super(e);
    }
}
