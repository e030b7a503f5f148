package com.minonia.storage.exceptions;

public class FallbackException extends Exception {
    public FallbackException() {
    }

    public FallbackException(String message) {
        super(message);
    }

    public FallbackException(Throwable cause) {
        super(cause);
    }
}
