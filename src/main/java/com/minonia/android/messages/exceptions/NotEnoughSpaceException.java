package com.minonia.android.messages.exceptions;

/**
 * The Class NotEnoughSpaceException.
 */
public class NotEnoughSpaceException extends MessageException {

    /** The m serial version uid. */
    private static final long serialVersionUID = -3350251179974263775L;

    /**
     * Instantiates a new not enough space exception.
     *
     * @param detailMessage the detail message
     */
    public NotEnoughSpaceException(String detailMessage) {
        // Passes the text up. The no-argument form below leaves both message and cause null.
        super(detailMessage);
    }
    
    /**
     * Instantiates a new not enough space exception.
     * 
     */

    public NotEnoughSpaceException() {
    }
}
