package com.minonia.android.messages.application.android.transaction;

/**
 * Told when an observed transaction ends.
 */
public interface Observer {
    void update(Observable observable);
}
