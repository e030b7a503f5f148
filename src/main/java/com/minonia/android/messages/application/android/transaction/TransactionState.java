/*
 * Status shared between threads: a transaction's worker writes the state and content uri, and
 * other threads read them, with every accessor synchronized on the instance.
 */
package com.minonia.android.messages.application.android.transaction;

import android.net.Uri;

/**
 * Where a transaction stands (INITIALIZED, SUCCESS, FAILED) and the message it produced.
 */
public class TransactionState {

    public static final int INITIALIZED = 0;
    public static final int SUCCESS = 1;
    public static final int FAILED = 2;

    /**
     * Stays INITIALIZED until the worker sets SUCCESS or FAILED.
     */
    private int state = INITIALIZED;
    private Uri contentUri;

    public synchronized int getState() {
        return state;
    }

    public synchronized void setState(int state) {
        this.state = state;
    }

    public synchronized Uri getContentUri() {
        return contentUri;
    }

    public synchronized void setContentUri(Uri contentUri) {
        this.contentUri = contentUri;
    }
}
