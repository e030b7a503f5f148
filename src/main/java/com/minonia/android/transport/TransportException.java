package com.minonia.android.transport;

public class TransportException extends Exception {
    // generated-members
    public String getCode() {
        return null;
    }

    public Object getException() {
        return null;
    }
    // end-generated






    public TransportException() {
    }

    public TransportException(String message) {
        super(message);
    }

    public TransportException(Throwable cause) {
        super(cause);
    }
}
