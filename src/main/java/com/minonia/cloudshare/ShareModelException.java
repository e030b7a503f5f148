package com.minonia.cloudshare;

public class ShareModelException extends Exception {
    public ShareModelException() {
    }

    public ShareModelException(String message) {
        super(message);
    }

    public ShareModelException(Throwable cause) {
        super(cause);
    }
}
