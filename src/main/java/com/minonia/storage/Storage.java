package com.minonia.storage;

import android.os.Environment;

import java.io.File;

/**
 * The handset's storage as the app sees it: the primary (shared) storage, else the internal one,
 * and a removable card (the secondary storage, the media card) where there is one; states are
 * android.os.Environment MEDIA_* values.
 */
public class Storage {
    private final com.minonia.storage.HandsetStorageHandler handler;

    public Storage(com.minonia.util.Log arg0, com.minonia.storage.HandsetStorageHandler arg1) {
        this.handler = arg1;
    }

    private HandsetStorageDetails detect(String tag, HandsetStorageDetectionReason reason) {
        HandsetStorageDetails details = new HandsetStorageDetails();
        handler.detectStorage(tag, reason, details);
        return details;
    }

    public java.io.File getExternalStorageDir(String arg0, com.minonia.storage.HandsetStorageDetectionReason arg1) {
        return detect(arg0, arg1).hasExternalStorage() ? Environment.getExternalStorageDirectory() : null;
    }

    public String getInternalStoragePath(String arg0, com.minonia.storage.HandsetStorageDetectionReason arg1) {
        return handler.getInternalStorageDir().getAbsolutePath();
    }

    public Object getMediaCardState(String arg0, com.minonia.storage.HandsetStorageDetectionReason arg1) {
        return getSecondaryStorageState(arg0, arg1);
    }

    public String getPrimaryStorageState(String arg0, com.minonia.storage.HandsetStorageDetectionReason arg1) {
        HandsetStorageDetails details = detect(arg0, arg1);
        if (details.hasExternalStorage()) {
            return details.getExternalStorageState();
        }
        return details.hasInternalStorage() ? details.getInternalStorageState() : Environment.MEDIA_REMOVED;
    }

    public java.io.File getSecondaryStorageDir(String arg0, com.minonia.storage.HandsetStorageDetectionReason arg1) {
        return handler.getSecondaryStorageDir();
    }

    public String getSecondaryStorageState(String arg0, com.minonia.storage.HandsetStorageDetectionReason arg1) {
        File card = handler.getSecondaryStorageDir();
        return card == null ? Environment.MEDIA_REMOVED : Environment.getExternalStorageState(card);
    }

    public Object getStorageState(String arg0, com.minonia.storage.HandsetStorageDetectionReason arg1) {
        return getPrimaryStorageState(arg0, arg1);
    }

    public boolean hasSecondaryStorage(String arg0, com.minonia.storage.HandsetStorageDetectionReason arg1) {
        return handler.getSecondaryStorageDir() != null;
    }

    /** Mounted, or mounted read-only where reading is all that is asked. */
    public boolean isStorageAvailable(String arg0, com.minonia.storage.HandsetStorageDetectionReason arg1) {
        String state = getPrimaryStorageState(arg0, arg1);
        return Environment.MEDIA_MOUNTED.equals(state) || (arg1 == HandsetStorageDetectionReason.READ_ONLY_ACCESS
                && Environment.MEDIA_MOUNTED_READ_ONLY.equals(state));
    }
}
