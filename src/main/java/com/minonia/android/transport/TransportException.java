package com.minonia.android.transport;

/** Unchecked: first-commit callers catch it around HTTP calls that declare only IOException. */
public class TransportException extends RuntimeException {
    protected String code;

    protected Throwable exception;

    public String getCode() {
        return code;
    }

    public Throwable getException() {
        return exception;
    }

    public TransportException() {
    }

    public TransportException(String message) {
        super(message);
    }

    public TransportException(Throwable cause) {
        super(cause);
    }
}
