package com.minonia.storage.factory;

public interface FileFactory {
    // generated-members
    java.io.File create(String arg0);

    Object createFile(String arg0);

    boolean isReadable(java.io.File arg0);
    // end-generated






}
