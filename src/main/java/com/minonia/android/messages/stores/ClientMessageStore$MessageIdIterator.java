/*
 * Yields message ids one at a time; call hasNext before next.
 */
package com.minonia.android.messages.stores;

public interface ClientMessageStore$MessageIdIterator {
    boolean hasNext();

    String next();
}
