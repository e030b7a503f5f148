package com.minonia.storage.factory.impl;

public class ObjectInputStreamFactoryImpl implements com.minonia.storage.factory.ObjectInputStreamFactory {
    public ObjectInputStreamFactoryImpl(com.minonia.storage.io.StreamInputCollection arg0) {
    }

    public com.minonia.storage.io.ObjectInputStream create(java.io.ByteArrayInputStream arg0) {
        return null;
    }
}
