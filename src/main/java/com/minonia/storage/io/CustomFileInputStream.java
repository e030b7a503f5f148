/*
 * A FileInputStream subclass that adds nothing: both constructors hand the File or path straight
 * to FileInputStream, which throws FileNotFoundException.
 */
package com.minonia.storage.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * A file input stream of the app's storage.
 */
public class CustomFileInputStream extends FileInputStream {

    public CustomFileInputStream(File file) throws FileNotFoundException {
        super(file);
    }

    public CustomFileInputStream(String path) throws FileNotFoundException {
        super(path);
    }
}
