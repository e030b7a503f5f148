package com.minonia.cloudsdk.impl;

/** The work of one storage operation; init() prepares it, run() does it on the operation's thread. */
public abstract class OperationTask implements Runnable {
    private String operationId;

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public String getOperationId() {
        return operationId;
    }

    /** False refuses the operation before its thread starts. */
    public boolean init() {
        return true;
    }
}
