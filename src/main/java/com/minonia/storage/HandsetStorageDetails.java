package com.minonia.storage;

/**
 * What a storage detection found: whether the handset has internal and external (shared) storage,
 * and each one's state (an android.os.Environment MEDIA_* value).
 */
public class HandsetStorageDetails {
    protected String externalStorageState;

    protected String internalStorageState;

    public String getExternalStorageState() {
        return externalStorageState;
    }

    public String getInternalStorageState() {
        return internalStorageState;
    }

    public boolean hasExternalStorage() {
        return externalStorageState != null;
    }

    public boolean hasInternalStorage() {
        return internalStorageState != null;
    }
}
