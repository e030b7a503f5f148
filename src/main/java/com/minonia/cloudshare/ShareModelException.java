package com.minonia.cloudshare;

public class ShareModelException extends Exception {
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


















    public ShareModelException() {
    }

    public ShareModelException(String message) {
        super(message);
    }

    public ShareModelException(Throwable cause) {
        super(cause);
    }
}
