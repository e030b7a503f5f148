package com.minonia.storage;

import android.content.Context;

import com.minonia.storage.factory.FileFactory;
import com.minonia.storage.util.Environment;
import com.minonia.util.Log;

import java.io.File;

/**
 * Finds the handset's storage: the app's internal files folder and, where the device has one, the
 * external (shared) storage, with the state of each.
 */
public class HandsetStorageHandler {
    private final Log log;
    private final Context context;

    public HandsetStorageHandler(Log log, Context context, boolean handsetStorageOption, FileFactory fileFactory,
            Environment environment) {
        this.log = log;
        this.context = context;
    }

    /** Fills details with what is found; a read-write check counts external storage only when writable. */
    public void detectStorage(String caller, HandsetStorageDetectionReason reason, HandsetStorageDetails details) {
        File internal = context.getFilesDir();
        if (internal != null) {
            details.internalStorageState = internal.isDirectory() && internal.canWrite()
                    ? android.os.Environment.MEDIA_MOUNTED : android.os.Environment.MEDIA_UNMOUNTED;
        }
        String external = android.os.Environment.getExternalStorageState();
        if (!android.os.Environment.MEDIA_REMOVED.equals(external)) {
            if (reason == HandsetStorageDetectionReason.READ_WRITE_ACCESS
                    && android.os.Environment.MEDIA_MOUNTED_READ_ONLY.equals(external)) {
                external = android.os.Environment.MEDIA_UNMOUNTABLE;
            }
            details.externalStorageState = external;
        }
        log.d("HandsetStorageHandler", "%s: internal %s, external %s", caller, details.internalStorageState,
                details.externalStorageState);
    }

    public File getInternalStorageDir() {
        return context.getFilesDir();
    }

    /** The app's folder on a removable card beside the shared storage, or null when there is none. */
    public File getSecondaryStorageDir() {
        File[] dirs = context.getExternalFilesDirs(null);
        for (int i = 1; i < dirs.length; i++) {
            if (dirs[i] != null) {
                return dirs[i];
            }
        }
        return null;
    }
}
