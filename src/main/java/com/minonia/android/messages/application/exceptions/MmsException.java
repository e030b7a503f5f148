package com.minonia.android.messages.application.exceptions;

/**
 * A message could not be queued or sent.
 */
public class MmsException extends Exception {

    private static final long serialVersionUID = 1L;

    public MmsException(String message) {
        super(message);
    }

    public MmsException(Throwable cause) {
        super(cause);
    }
}
