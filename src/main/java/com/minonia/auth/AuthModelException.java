package com.minonia.auth;

public class AuthModelException extends Exception {
    public AuthModelException() {
    }

    public AuthModelException(String message) {
        super(message);
    }

    public AuthModelException(Throwable cause) {
        super(cause);
    }
}
