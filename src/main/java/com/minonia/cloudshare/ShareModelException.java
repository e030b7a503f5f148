package com.minonia.cloudshare;

public class ShareModelException extends Exception {
    // generated-members
    public String getCode() {
        return null;
    }

    public Object getException() {
        return null;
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
