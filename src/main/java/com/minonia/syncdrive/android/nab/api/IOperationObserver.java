package com.minonia.syncdrive.android.nab.api;

/**
 * Receives the result of an asynchronous contacts backup operation.
 */
public interface IOperationObserver {
    void onEnd(OperationResult result);
}
