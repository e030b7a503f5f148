package com.minonia.cloudsdk.impl.pdstorage.media;

import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.EPDOperationState;
import com.minonia.cloudsdk.impl.IPausedData;

import java.io.IOException;

/** A transfer that can be paused (keeping what it needs to go on) or cancelled. */
public interface IPausableOperation {
    void pause(CloudSDKException.ErrorCode reason, boolean forceStop) throws IOException;

    void cancel(CloudSDKException.ErrorCode reason, boolean forceStop);

    EPDOperationState getState();

    IPausedData getPausedData();
}
