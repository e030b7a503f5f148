package com.bridato.syncdrive.android.model;

/**
 * The model's checked error. It carries an error code ("err_paused", "err_xml", or an HTTP status
 * as text) and, where there was one, the exception it came from.
 */
public class ModelException extends Exception {

    private String code;
    private Exception exception;

    public ModelException(String code) {
        this(code, code, null);
    }

    public ModelException(String code, String message) {
        this(code, message, null);
    }

    public ModelException(String code, Throwable cause) {
        this(code, cause == null ? code : cause.getMessage(), cause);
    }

    public ModelException(String code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
        if (cause instanceof Exception) {
            this.exception = (Exception) cause;
        }
    }

    public ModelException(Throwable cause) {
        this(cause instanceof ModelException ? ((ModelException) cause).getCode() : "err_generic", cause);
    }

    public ModelException(int statusCode) {
        this(String.valueOf(statusCode));
    }

    public ModelException(int statusCode, String message) {
        this(String.valueOf(statusCode), message);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Exception getException() {
        return exception;
    }
}
