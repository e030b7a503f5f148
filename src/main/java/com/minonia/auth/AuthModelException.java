package com.minonia.auth;

public class AuthModelException extends Exception {
    protected String code;

    protected Throwable exception;

    public String getCode() {
        return code;
    }

    public Throwable getException() {
        return exception;
    }

    public AuthModelException() {
    }

    public AuthModelException(String message) {
        super(message);
    }

    public AuthModelException(Throwable cause) {
        super(cause);
    }
}
