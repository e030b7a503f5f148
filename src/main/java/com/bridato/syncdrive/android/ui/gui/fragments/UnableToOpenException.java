package com.bridato.syncdrive.android.ui.gui.fragments;

/**
 * A shared item could not be opened; the reason code tells why (1: its contact or group is
 * missing).
 */
public class UnableToOpenException extends Exception {

    private final int reason;

    public UnableToOpenException(FragShareHelper helper, int reason, String message) {
        super(message);
        this.reason = reason;
    }

    public final int getReason() {
        return reason;
    }
}
