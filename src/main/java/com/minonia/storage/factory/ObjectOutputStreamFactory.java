package com.minonia.storage.factory;

public interface ObjectOutputStreamFactory {
    // generated-members
    com.minonia.storage.io.ObjectOutputStream create(java.io.ByteArrayOutputStream arg0);
    // end-generated


















}
