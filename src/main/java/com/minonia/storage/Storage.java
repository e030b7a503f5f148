/*
 * Answers each storage question afresh: state and directory questions run
 * HandsetStorageHandler.detectStorage into a new HandsetStorageDetails, and card questions ask the
 * handler for its first app folder past the primary one. Nothing is cached, so each answer
 * reflects the device at the moment of the call.
 */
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

    public Storage(com.minonia.util.Log log, com.minonia.storage.HandsetStorageHandler handler) {
        this.handler = handler;
    }

    /**
     * A new details object per call, so no earlier result can leak in; the tag reaches the
     * handler's log line as the caller.
     */
    private HandsetStorageDetails detect(String tag, HandsetStorageDetectionReason reason) {
        HandsetStorageDetails details = new HandsetStorageDetails();
        handler.detectStorage(tag, reason, details);
        return details;
    }

    /**
     * Non-null whenever detection saw any external state but MEDIA_REMOVED, even an unmounted one,
     * so a non-null result alone does not mean the folder can be used; isStorageAvailable answers
     * that.
     */
    public java.io.File getExternalStorageDir(String tag, com.minonia.storage.HandsetStorageDetectionReason reason) {
        return detect(tag, reason).hasExternalStorage() ? Environment.getExternalStorageDirectory() : null;
    }

    public String getInternalStoragePath(String tag, com.minonia.storage.HandsetStorageDetectionReason reason) {
        return handler.getInternalStorageDir().getAbsolutePath();
    }

    public Object getMediaCardState(String tag, com.minonia.storage.HandsetStorageDetectionReason reason) {
        return getSecondaryStorageState(tag, reason);
    }

    /**
     * Example: shared storage mounted read-only under READ_WRITE_ACCESS gives MEDIA_UNMOUNTABLE;
     * shared storage removed gives the internal state, which is MEDIA_MOUNTED when the files
     * folder is a writable directory.
     */
    public String getPrimaryStorageState(String tag, com.minonia.storage.HandsetStorageDetectionReason reason) {
        HandsetStorageDetails details = detect(tag, reason);
        if (details.hasExternalStorage()) {
            return details.getExternalStorageState();
        }
        return details.hasInternalStorage() ? details.getInternalStorageState() : Environment.MEDIA_REMOVED;
    }

    public java.io.File getSecondaryStorageDir(String tag, com.minonia.storage.HandsetStorageDetectionReason reason) {
        return handler.getSecondaryStorageDir();
    }

    public String getSecondaryStorageState(String tag, com.minonia.storage.HandsetStorageDetectionReason reason) {
        File card = handler.getSecondaryStorageDir();
        // Without a card this is MEDIA_REMOVED; otherwise it is the platform's state for that card
        // folder.
        return card == null ? Environment.MEDIA_REMOVED : Environment.getExternalStorageState(card);
    }

    public Object getStorageState(String tag, com.minonia.storage.HandsetStorageDetectionReason reason) {
        return getPrimaryStorageState(tag, reason);
    }

    /**
     * True exactly when getSecondaryStorageDir would return a folder.
     */
    public boolean hasSecondaryStorage(String tag, com.minonia.storage.HandsetStorageDetectionReason reason) {
        return handler.getSecondaryStorageDir() != null;
    }

    /** Mounted, or mounted read-only where reading is all that is asked. */
    public boolean isStorageAvailable(String tag, com.minonia.storage.HandsetStorageDetectionReason reason) {
        // Read-only shared storage passes for READ_ONLY_ACCESS but fails for READ_WRITE_ACCESS,
        // because detection has by then reported it as unmountable.
        String state = getPrimaryStorageState(tag, reason);
        return Environment.MEDIA_MOUNTED.equals(state) || (reason == HandsetStorageDetectionReason.READ_ONLY_ACCESS
                && Environment.MEDIA_MOUNTED_READ_ONLY.equals(state));
    }
}
