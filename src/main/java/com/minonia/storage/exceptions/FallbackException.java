/*
 * Unchecked exception, so throwing methods need not declare it; made from nothing, a message or a
 * cause.
 */
package com.minonia.storage.exceptions;

public class FallbackException extends RuntimeException {
    public FallbackException() {
    }

    public FallbackException(String message) {
        super(message);
    }

    public FallbackException(Throwable cause) {
        super(cause);
    }
}
