/*
 * An unchecked exception that carries an int error code, 0 when no code is given.
 */
package com.bridato.syncdrive.android.model.nab.exceptions;

/**
 * A failure of a contacts (NAB) operation, with its numeric error code.
 */
public class NabException extends RuntimeException {

    private final int errorCode;

    public NabException() {
        this(null, 0);
    }

    public NabException(int errorCode) {
        this(null, errorCode);
    }

    public NabException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public NabException(Throwable cause) {
        super(cause);
        // Wrapping another NabException keeps its code; any other cause gives 0.
        this.errorCode = cause instanceof NabException ? ((NabException) cause).getErrorCode() : 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        // Without a message the code is used instead, so code 42 reads as "error 42".
        return getMessage() != null ? getMessage() : "error " + errorCode;
    }
}
