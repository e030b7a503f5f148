/*
 * Checked exception for share operations that can carry a string error code beside the message.
 */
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

    public ShareModelException(String code, String message) {
        super(message);
        this.code = code;
    }

    /**
     * This is the only constructor that sets exception, to the same object getCause returns. The
     * other constructors leave exception null, and the message-only, cause-only and no-argument
     * ones also leave code null.
     */
    public ShareModelException(String code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
        this.exception = cause;
    }

    public ShareModelException(Throwable cause) {
        super(cause);
    }
}
