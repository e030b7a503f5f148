/*
 * CloudSDKException that a browsable callback's onError receives; its three constructors forward a
 * code, a code with a message, or a wrapped exception to the superclass.
 */
package com.minonia.cloudsdk.api.pdbrowsable;

import com.minonia.cloudsdk.api.CloudSDKException;

public class PDBrowsableManagerException extends CloudSDKException {

    public PDBrowsableManagerException(final ErrorCode code) {
        super(code);
    }

    public PDBrowsableManagerException(final ErrorCode code, final String msg) {
        super(code, msg);
    }

    public PDBrowsableManagerException(final Exception e) {
        super(e);
    }
}
