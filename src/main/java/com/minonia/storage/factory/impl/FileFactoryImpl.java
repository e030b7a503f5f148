/*
 * Every create and get method returns a new java.io.File for the path without touching the disk;
 * isReadable alone checks the file system.
 */
package com.minonia.storage.factory.impl;

import com.minonia.storage.factory.FileFactory;

import java.io.File;

/**
 * Plain java.io.File objects.
 */
public class FileFactoryImpl implements FileFactory {

    @Override
    public File create(String path) {
        return new File(path);
    }

    @Override
    public File create(File parent, String name) {
        return new File(parent, name);
    }

    @Override
    public File createFile(String path) {
        return new File(path);
    }

    @Override
    public File getFile(String path) {
        return new File(path);
    }

    /**
     * Null, a folder, a missing file or an unreadable file all give false.
     */
    @Override
    public boolean isReadable(File file) {
        return file != null && file.isFile() && file.canRead();
    }
}
