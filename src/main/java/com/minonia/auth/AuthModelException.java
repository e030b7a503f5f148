package com.minonia.auth;

public class AuthModelException extends Exception {
    // generated-members
    protected String code;

    protected Throwable exception;

    public String getCode() {
        return code;
    }

    public Throwable getException() {
        return exception;
    }
    // end-generated


















    public AuthModelException() {
    }

    public AuthModelException(String message) {
        super(message);
    }

    public AuthModelException(Throwable cause) {
        super(cause);
    }
}
