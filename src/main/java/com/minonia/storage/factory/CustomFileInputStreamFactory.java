package com.minonia.storage.factory;

public interface CustomFileInputStreamFactory {
    // generated-members
    com.minonia.storage.io.CustomFileInputStream create(java.io.File arg0);
    // end-generated


















}
