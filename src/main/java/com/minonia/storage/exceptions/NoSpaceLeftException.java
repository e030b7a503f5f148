/*
 * Unchecked exception, so methods throwing it need not declare it; made from nothing, a message or
 * a cause.
 */
package com.minonia.storage.exceptions;

public class NoSpaceLeftException extends RuntimeException {
    public NoSpaceLeftException() {
    }

    public NoSpaceLeftException(String message) {
        super(message);
    }

    public NoSpaceLeftException(Throwable cause) {
        super(cause);
    }
}
