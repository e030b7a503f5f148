/*
 * Opens a CustomFileInputStream on a file; opening may throw FileNotFoundException.
 */
package com.minonia.storage.factory;

public interface CustomFileInputStreamFactory {
    com.minonia.storage.io.CustomFileInputStream create(java.io.File file) throws java.io.FileNotFoundException;
}
