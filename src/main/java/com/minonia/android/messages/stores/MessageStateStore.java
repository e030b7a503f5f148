/*
 * Contract for keeping MessageState entries keyed by string id: look up, update, remove, iterate,
 * count and clear them.
 */
package com.minonia.android.messages.stores;

import com.minonia.android.messages.MessageState;

public interface MessageStateStore {
    boolean containsState(MessageState messageState);

    MessageState getState(String id);

    MessageStateStore$MessageStateIterator getStateIterator();

    MessageState removeState(String id);

    void updateState(MessageState messageState);

    int count();

    void clear();
}
