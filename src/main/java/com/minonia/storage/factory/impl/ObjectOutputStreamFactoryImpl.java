/*
 * Implements ObjectOutputStreamFactory and is built from a StreamOutputCollection, as
 * FileOutputStreamFactoryImpl is.
 */
package com.minonia.storage.factory.impl;

public class ObjectOutputStreamFactoryImpl implements com.minonia.storage.factory.ObjectOutputStreamFactory {
    public ObjectOutputStreamFactoryImpl(com.minonia.storage.io.StreamOutputCollection streamOutputCollection) {
    }

    public com.minonia.storage.io.ObjectOutputStream create(java.io.ByteArrayOutputStream out) {
        return null;
    }
}
