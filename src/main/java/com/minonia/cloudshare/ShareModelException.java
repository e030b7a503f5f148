package com.minonia.cloudshare;

public class ShareModelException extends Exception {
    protected String code;

    protected Throwable exception;

    public String getCode() {
        return code;
    }

    public Throwable getException() {
        return exception;
    }

    public ShareModelException() {
    }

    public ShareModelException(String message) {
        super(message);
    }

    public ShareModelException(Throwable cause) {
        super(cause);
    }
}
