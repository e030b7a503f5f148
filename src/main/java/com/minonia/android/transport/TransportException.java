package com.minonia.android.transport;

public class TransportException extends Exception {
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
