/*
 * Declares an interface with no methods or constants.
 */
package com.minonia.android.messages.stores;

public interface ServerMessageStoreFactory {
}
