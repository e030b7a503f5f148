package com.minonia.auth;

/** Unchecked: first-commit callers catch it around calls that declare only their own exceptions. */
public class AuthModelException extends RuntimeException {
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
