/*
 * Implements FileOutputStreamFactory, which declares no methods, and is built from a
 * StreamOutputCollection.
 */
package com.minonia.storage.factory.impl;

public class FileOutputStreamFactoryImpl implements com.minonia.storage.factory.FileOutputStreamFactory {
    public FileOutputStreamFactoryImpl(com.minonia.storage.io.StreamOutputCollection streamOutputCollection) {
    }
}
