package com.minonia.android.vault.sync.dv;

/**
 * A single query that a running operation can use to check whether it has been cancelled.
 */
public interface Callback {

    /**
     * Checks if the current operation is cancelled.
     * @return true if the current operation is cancelled, false otherwise
     */
    boolean isCancelled();

}
