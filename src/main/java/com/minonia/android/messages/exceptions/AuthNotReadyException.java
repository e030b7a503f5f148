package com.minonia.android.messages.exceptions;

/**
 * The Class AuthNotReadyException.
 */
public class AuthNotReadyException extends MessageException {

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 5915335403665921717L;

    /**
     * Instantiates a new auth not ready exception.
     *
     * @param errorText the error text
     */
    public AuthNotReadyException(String errorText) {
        // Carries only the text; no cause is attached.
        super(errorText);
    }
}
