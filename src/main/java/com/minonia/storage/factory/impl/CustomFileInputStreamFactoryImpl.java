package com.minonia.storage.factory.impl;

public class CustomFileInputStreamFactoryImpl implements com.minonia.storage.factory.CustomFileInputStreamFactory {
    // generated-members
    public com.minonia.storage.io.CustomFileInputStream create(java.io.File arg0) {
        return null;
    }
    // end-generated

}
