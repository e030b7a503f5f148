package com.minonia.cloudsdk.impl.pdstorage.media;

import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.EPDOperationState;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;
import com.minonia.cloudsdk.impl.IPausedData;

/**
 * A pausable transfer. Paused, the operation itself is its paused data: it is kept with its
 * operation and handed back to go on.
 */
public abstract class BPDPausableOperation implements IPausableOperation, IPausedData {

    public String _operationId;
    protected volatile EPDOperationState _state = EPDOperationState.NOT_STARTED;
    protected byte[] _pausedOperation;

    @Override
    public EPDOperationState getState() {
        return _state;
    }

    @Override
    public IPausedData getPausedData() {
        return _state == EPDOperationState.PAUSED ? this : null;
    }

    /** Runs the transfer on the calling thread; true when it completed. */
    public abstract boolean execute() throws PDStorageManagerException;

    /** Goes on with a paused transfer on the calling thread. */
    public void resume() throws PDStorageManagerException {
        _state = EPDOperationState.RESUMED;
        execute();
    }

    @Override
    public void cancel(CloudSDKException.ErrorCode reason, boolean forceStop) {
        _state = EPDOperationState.CANCELED;
    }
}
