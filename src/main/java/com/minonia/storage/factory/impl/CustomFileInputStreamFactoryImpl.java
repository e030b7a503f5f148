/*
 * Opens each file by constructing a new CustomFileInputStream directly on it, letting any
 * FileNotFoundException pass to the caller.
 */
package com.minonia.storage.factory.impl;

import com.minonia.storage.factory.CustomFileInputStreamFactory;
import com.minonia.storage.io.CustomFileInputStream;
import com.minonia.storage.io.StreamInputCollection;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Opens files of the app's storage for reading.
 */
public class CustomFileInputStreamFactoryImpl implements CustomFileInputStreamFactory {
    private final StreamInputCollection streamInputCollection;

    public CustomFileInputStreamFactoryImpl(StreamInputCollection streamInputCollection) {
        this.streamInputCollection = streamInputCollection;
    }

    /**
     * Each call makes a new stream that is not kept here, so the caller owns it and must close it.
     */
    @Override
    public CustomFileInputStream create(File file) throws FileNotFoundException {
        return new CustomFileInputStream(file);
    }
}
