package com.minonia.android.messages.exceptions;

/**
 * The Class BatteryException.
 */
public class BatteryException extends MessageException {

    /** The m serial version uid. */
    private static final long serialVersionUID = -3301402532175352551L;

    /**
     * Instantiates a new battery exception.
     *
     * @param cause the cause
     */
    public BatteryException(Throwable cause) {
        // Keeps the failure as the cause; the message becomes the cause's toString() when the
        // cause is non-null.
        super(cause);
    }

    /**
     * Instantiates a new battery exception.
     *
     * @param detailMessage the detail message
     */
    public BatteryException(String detailMessage) {
        // For failures with no underlying exception; only the text is kept.
        super(detailMessage);
    }
}
