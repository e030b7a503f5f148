package com.minonia.android.messages.exceptions;

/**
 * The Class NetworkNotAllowedException.
 */
public class NetworkNotAllowedException extends MessageException {
    
    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = -7920961466401984974L;

    /**
     * Instantiates a new network not allowed exception.
     *
     * @param errorText the error text
     */
    public NetworkNotAllowedException(String errorText) {
        // Carries only the text; no cause is attached.
        super(errorText);
    }
}
