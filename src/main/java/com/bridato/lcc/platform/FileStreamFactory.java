/*
 * Path-based file access: open for reading, open for writing with an append flag, and the current
 * length that downloads resume from.
 */
package com.bridato.lcc.platform;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface FileStreamFactory {
    InputStream openInputStream(String path) throws IOException;

    OutputStream openOutputStream(String path, boolean append) throws IOException;

    long length(String path);
}
