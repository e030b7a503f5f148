package com.minonia.android.messages.exceptions;

/**
 * The Class MessageException.
 */
public class MessageException extends RuntimeException {

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = -209930292277948683L;

    /**
     * Instantiates a new message exception.
     *
     * @param throwable the throwable
     */
    public MessageException(Throwable throwable) {
        // Base of this package's exceptions. Wrapping keeps the original as the cause, so its
        // stack trace is preserved.
        super(throwable);
    }

    /**
     * Instantiates a new message exception.
     *
     * @param errorMessage the error message
     */
    public MessageException(String errorMessage) {
        // Text only, with no cause.
        super(errorMessage);
    }

    /**
     * Instantiates a new message exception.
     */
    public MessageException() {
    }
}
