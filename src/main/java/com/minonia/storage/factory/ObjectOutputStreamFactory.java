/*
 * Wraps a byte-array output stream in the app's ObjectOutputStream type.
 */
package com.minonia.storage.factory;

public interface ObjectOutputStreamFactory {
    com.minonia.storage.io.ObjectOutputStream create(java.io.ByteArrayOutputStream out);
}
