package com.minonia.storage.factory;

import java.io.File;

/**
 * Makes File objects, so storage code can be given other files in tests.
 */
public interface FileFactory {
    File create(String path);

    File create(File parent, String name);

    File createFile(String path);

    File getFile(String path);

    boolean isReadable(File file);
}
