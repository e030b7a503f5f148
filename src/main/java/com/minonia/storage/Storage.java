package com.minonia.storage;

public class Storage {
    public Storage(com.minonia.util.Log arg0, com.minonia.storage.HandsetStorageHandler arg1) {
    }

    public java.io.File getExternalStorageDir(String arg0, com.minonia.storage.HandsetStorageDetectionReason arg1) {
        return null;
    }

    public String getInternalStoragePath(String arg0, com.minonia.storage.HandsetStorageDetectionReason arg1) {
        return null;
    }

    public Object getMediaCardState(String arg0, com.minonia.storage.HandsetStorageDetectionReason arg1) {
        return null;
    }

    public String getPrimaryStorageState(String arg0, com.minonia.storage.HandsetStorageDetectionReason arg1) {
        return null;
    }

    public java.io.File getSecondaryStorageDir(String arg0, com.minonia.storage.HandsetStorageDetectionReason arg1) {
        return null;
    }

    public String getSecondaryStorageState(String arg0, com.minonia.storage.HandsetStorageDetectionReason arg1) {
        return null;
    }

    public Object getStorageState(String arg0, com.minonia.storage.HandsetStorageDetectionReason arg1) {
        return null;
    }

    public boolean hasSecondaryStorage(String arg0, com.minonia.storage.HandsetStorageDetectionReason arg1) {
        return false;
    }

    public boolean isStorageAvailable(String arg0, com.minonia.storage.HandsetStorageDetectionReason arg1) {
        return false;
    }
}
