package com.minonia.storage;

public class HandsetStorageDetails {
    protected Object externalStorageState;

    protected Object internalStorageState;

    public Object getExternalStorageState() {
        return externalStorageState;
    }

    public Object getInternalStorageState() {
        return internalStorageState;
    }

    public boolean hasExternalStorage() {
        return false;
    }

    public boolean hasInternalStorage() {
        return false;
    }
}
