package com.minonia.storage.factory.impl;

public class CustomFileInputStreamFactoryImpl implements com.minonia.storage.factory.CustomFileInputStreamFactory {
    public CustomFileInputStreamFactoryImpl(com.minonia.storage.io.StreamInputCollection arg0) {
    }

    public com.minonia.storage.io.CustomFileInputStream create(java.io.File arg0) {
        return null;
    }
}
