/*
 * Value object that describes an operation to API callers. Id, key and type are fixed at creation,
 * while state and paused data can be changed afterwards. It mirrors the fields of
 * BPDOperationThread but starts no work.
 */
package com.minonia.cloudsdk.impl.api;

import com.minonia.cloudsdk.api.EPDOperationState;
import com.minonia.cloudsdk.api.EPDOperationType;
import com.minonia.cloudsdk.api.IPDKey;
import com.minonia.cloudsdk.api.IPDOperation;
import com.minonia.cloudsdk.impl.IPausedData;

public class PDOperationImpl implements IPDOperation {
    private final String id;
    private final IPDKey key;
    private final EPDOperationType type;
    private EPDOperationState state;
    private IPausedData pausedData;

    /**
     * The caller supplies the state, and there is no default; paused data stays null until
     * setPausedData.
     */
    public PDOperationImpl(String id, IPDKey key, EPDOperationType type, EPDOperationState state) {
        this.id = id;
        this.key = key;
        this.type = type;
        this.state = state;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public IPDKey getPDKey() {
        return key;
    }

    @Override
    public EPDOperationType getType() {
        return type;
    }

    @Override
    public EPDOperationState getState() {
        return state;
    }

    @Override
    public void setState(EPDOperationState state) {
        this.state = state;
    }

    public IPausedData getPausedData() {
        return pausedData;
    }

    public void setPausedData(IPausedData pausedData) {
        this.pausedData = pausedData;
    }
}
