package com.minonia.storage.factory;

public interface ObjectInputStreamFactory {
    // generated-members
    com.minonia.storage.io.ObjectInputStream create(java.io.ByteArrayInputStream arg0);
    // end-generated


















}
