package com.minonia.android.messages.application.android.transaction;

import android.content.Context;

/**
 * One piece of MMS work that TransactionService runs and is told the end of.
 */
public abstract class Transaction extends Observable {

    protected final Context context;
    private final int serviceId;
    protected final TransactionState state = new TransactionState();

    protected Transaction(Context context, int serviceId) {
        this.context = context;
        this.serviceId = serviceId;
    }

    public int getServiceId() {
        return serviceId;
    }

    public TransactionState getState() {
        return state;
    }

    /**
     * True when the other transaction does the same work.
     */
    public abstract boolean isEquivalent(Transaction other);

    /**
     * Starts the work; observers are told when it ends.
     */
    public abstract void process();
}
