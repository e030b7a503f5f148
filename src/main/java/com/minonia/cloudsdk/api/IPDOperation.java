/*
 * An operation tracked by id, with its key, type and settable state.
 */
package com.minonia.cloudsdk.api;

public interface IPDOperation {
    String getId();

    IPDKey getPDKey();

    EPDOperationState getState();

    EPDOperationType getType();

    void setState(EPDOperationState state);
}
