package com.minonia.auth;

public class AuthModelException extends Exception {
    // generated-members
    public String getCode() {
        return null;
    }

    public Object getException() {
        return null;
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
