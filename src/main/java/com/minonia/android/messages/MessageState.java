/*
 * Pairs a local message id with its server id, which may be null.
 */
package com.minonia.android.messages;

public interface MessageState {
    String getMessageId();

    String getServerId();
}
