/*
 * Implements ObjectInputStreamFactory and is built from a StreamInputCollection, as
 * CustomFileInputStreamFactoryImpl is.
 */
package com.minonia.storage.factory.impl;

public class ObjectInputStreamFactoryImpl implements com.minonia.storage.factory.ObjectInputStreamFactory {
    public ObjectInputStreamFactoryImpl(com.minonia.storage.io.StreamInputCollection streamInputCollection) {
    }

    public com.minonia.storage.io.ObjectInputStream create(java.io.ByteArrayInputStream in) {
        return null;
    }
}
