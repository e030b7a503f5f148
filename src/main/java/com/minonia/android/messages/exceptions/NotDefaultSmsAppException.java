package com.minonia.android.messages.exceptions;

/**
 * The Class NotDefaultSmsAppException.
 */
public class NotDefaultSmsAppException extends MessageException {

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = -7343668808822199975L;
}
