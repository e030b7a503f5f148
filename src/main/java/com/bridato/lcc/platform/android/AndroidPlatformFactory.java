/*
 * Builds a Platform for Android from a given Configuration, sending log output to android.util.Log
 * and doing file access with java.io files. The returned Platform hands out the same Log instance
 * and the same FileStreamFactory instance on every call. Nothing here is cached across calls to
 * createPlatform, so each call creates new helpers.
 */
package com.bridato.lcc.platform.android;

import android.content.Context;

import com.bridato.lcc.platform.Configuration;
import com.bridato.lcc.platform.FileStreamFactory;
import com.bridato.lcc.platform.Log;
import com.bridato.lcc.platform.Platform;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class AndroidPlatformFactory {

    /**
     * Not instantiable; callers use the static createPlatform.
     */
    private AndroidPlatformFactory() {
    }

    public static Platform createPlatform(Context context, final Configuration configuration) {
        final Log log = new Log() {
            @Override
            public void debug(String tag, String message) {
                // String.valueOf makes a null message show up as the text "null".
                android.util.Log.d(tag, String.valueOf(message));
            }

            @Override
            public void error(String tag, String message, Throwable t) {
                android.util.Log.e(tag, String.valueOf(message), t);
            }
        };
        final FileStreamFactory files = new FileStreamFactory() {
            @Override
            public InputStream openInputStream(String path) throws IOException {
                return new FileInputStream(path);
            }

            @Override
            public OutputStream openOutputStream(String path, boolean append) throws IOException {
                // Missing parent directories are created first. The result of mkdirs is not
                // checked, so a failure surfaces when FileOutputStream cannot open the path.
                File parent = new File(path).getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                // With append set to true, writing continues at the end of the file, which a
                // resumed download needs; with false, the file is truncated.
                return new FileOutputStream(path, append);
            }

            @Override
            public long length(String path) {
                // File.length returns 0 for a missing file, so a download with no existing file
                // starts from the beginning.
                return new File(path).length();
            }
        };
        return new Platform() {
            @Override
            public Configuration getConfiguration() {
                return configuration;
            }

            @Override
            public Log getLog() {
                return log;
            }

            @Override
            public FileStreamFactory getFileStreamFactory() {
                return files;
            }
        };
    }
}
