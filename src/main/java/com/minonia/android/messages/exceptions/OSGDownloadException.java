package com.minonia.android.messages.exceptions;

/**
 * The Class OSGDownloadException.
 */
public class OSGDownloadException extends MessageException {

    /** The m serial version uid. */
    private static final long serialVersionUID = -2468819852022684262L;

    /**
     * Instantiates a new oSG download exception.
     *
     * @param cause the cause
     */
    public OSGDownloadException(Throwable cause) {
        // Keeps the failure as the cause; the message becomes the cause's toString() when the
        // cause is non-null.
        super(cause);
    }
}
