/*
 * getId resolves the id once per process. The first call creates the file with a random UUID if it
 * is absent, reads the file back in full and caches the text in a static field. Later calls return
 * the cache without touching the disk.
 */
package com.bridato.syncdrive.android.model.device;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.UUID;

/**
 * An id of this installation of the app: made at random on first use and kept in the app's files,
 * so it lasts until the app is removed or its data cleared.
 */
public final class Installation {

    static final String FILE_NAME = "INSTALLATION";
    /**
     * Cached per process, and guarded by the class lock that the synchronized getId holds.
     */
    private static String id;

    private Installation() {
    }

    public static synchronized String getId(Context context) {
        if (id == null) {
            File file = new File(context.getFilesDir(), FILE_NAME);
            try {
                if (!file.exists()) {
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        out.write(UUID.randomUUID().toString().getBytes(Charset.forName("UTF-8")));
                    } finally {
                        out.close();
                    }
                }
                // Whatever the file already holds is returned as is, and the loop stops early if
                // the stream ends before the buffer fills.
                byte[] bytes = new byte[(int) file.length()];
                FileInputStream in = new FileInputStream(file);
                try {
                    int read = 0;
                    while (read < bytes.length) {
                        int n = in.read(bytes, read, bytes.length - read);
                        if (n < 0) {
                            break;
                        }
                        read += n;
                    }
                } finally {
                    in.close();
                }
                id = new String(bytes, Charset.forName("UTF-8"));
            } catch (IOException e) {
                // I/O failures surface unchecked and leave id null, so a later call tries again.
                throw new IllegalStateException("cannot keep the installation id", e);
            }
        }
        return id;
    }
}
