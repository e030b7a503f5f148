/*
 * Carries one operation's identity and state and starts its work on a new thread. Id, key and type
 * are fixed at construction, while state and paused data change as the operation runs. The task is
 * not serialized, so it has to be set again after the object is restored.
 */
package com.minonia.cloudsdk.impl;

import com.minonia.cloudsdk.api.EPDOperationState;
import com.minonia.cloudsdk.api.EPDOperationType;
import com.minonia.cloudsdk.api.IPDKey;

import java.io.Serializable;
import java.util.UUID;

/**
 * One operation of a manager: its id, key, type and state, kept (with its paused data) across
 * starts; the task runs on a thread of its own.
 */
public class BPDOperationThread implements Serializable {
    private final String idOperation;
    private final IPDKey pdKey;
    private final EPDOperationType type;
    /**
     * Volatile, so a state set on the operation's thread is seen by other threads. It starts as
     * NOT_STARTED, and start() does not change it.
     */
    private volatile EPDOperationState stateOperation = EPDOperationState.NOT_STARTED;
    private IPausedData pausedData;
    /**
     * Transient, so it is null after deserialization until setTask runs; a Thread given a null
     * task does nothing when started.
     */
    private transient Runnable task;

    public BPDOperationThread(IPDKey pdKey, EPDOperationType type, Runnable task) {
        // The id is a random UUID string.
        this(UUID.randomUUID().toString(), pdKey, type, task);
    }

    public BPDOperationThread(String idOperation, IPDKey pdKey, EPDOperationType type, Runnable task) {
        this.idOperation = idOperation;
        this.pdKey = pdKey;
        this.type = type;
        this.task = task;
    }

    public String getIdOperation() {
        return idOperation;
    }

    public IPDKey getPDKey() {
        return pdKey;
    }

    public EPDOperationType getType() {
        return type;
    }

    public EPDOperationState getStateOperation() {
        return stateOperation;
    }

    public void setStateOperation(EPDOperationState state) {
        this.stateOperation = state;
    }

    public IPausedData getPausedData() {
        return pausedData;
    }

    public void setPausedData(IPausedData pausedData) {
        this.pausedData = pausedData;
    }

    public void setTask(Runnable task) {
        this.task = task;
    }

    public void start() {
        // Each call makes and starts a new thread, so calling twice runs the task twice. The
        // thread is named PD-<type>-<id>.
        Thread thread = new Thread(task, "PD-" + type + "-" + idOperation);
        thread.start();
    }
}
