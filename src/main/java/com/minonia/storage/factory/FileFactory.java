package com.minonia.storage.factory;

public interface FileFactory {
    java.io.File create(String arg0);

    java.io.File createFile(String arg0);

    Object getFile(String arg0);

    boolean isReadable(java.io.File arg0);
}
