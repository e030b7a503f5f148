/*
 * Wraps a byte-array input stream in the app's ObjectInputStream type.
 */
package com.minonia.storage.factory;

public interface ObjectInputStreamFactory {
    com.minonia.storage.io.ObjectInputStream create(java.io.ByteArrayInputStream in);
}
