/*
 * Yields stored message states one at a time; call hasNext before next.
 */
package com.minonia.android.messages.stores;

import com.minonia.android.messages.MessageState;

public interface MessageStateStore$MessageStateIterator {
    boolean hasNext();

    MessageState next();
}
