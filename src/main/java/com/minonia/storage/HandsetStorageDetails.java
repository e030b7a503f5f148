package com.minonia.storage;

public class HandsetStorageDetails {
    // generated-members
    public Object getExternalStorageState() {
        return null;
    }

    public Object getInternalStorageState() {
        return null;
    }

    public boolean hasExternalStorage() {
        return false;
    }

    public boolean hasInternalStorage() {
        return false;
    }
    // end-generated






}
