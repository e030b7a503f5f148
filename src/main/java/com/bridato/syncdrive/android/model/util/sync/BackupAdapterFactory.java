package com.bridato.syncdrive.android.model.util.sync;


public class BackupAdapterFactory {
    public Object create() {
        return null;
    }
}
