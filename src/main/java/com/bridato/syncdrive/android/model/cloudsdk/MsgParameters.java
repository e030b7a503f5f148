package com.bridato.syncdrive.android.model.cloudsdk;

import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListener;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;

/**
 * Message parameter class for common cloud SDK entities and error notifications.
 * 
 * @param <T>
 *            - Generic type representing the SDK entity delivered to the listener.
 */
class MsgParameters<T> {
    private final SDKListener<T> listener;
    private final T value;
    private final PDStorageManagerException exception;

    /**
     * Holds a value and an exception together; nothing here enforces that only one is set, so the
     * reader of this message decides which callback applies.
     */
    public MsgParameters(SDKListener<T> listener, T value, PDStorageManagerException exception) {
        this.listener = listener;
        this.value = value;
        this.exception = exception;
    }

    final SDKListener<T> getListener() {
        return listener;
    }

    final T getValue() {
        return value;
    }

    final PDStorageManagerException getException() {
        return exception;
    }

}
