package com.bridato.syncdrive.android.model.util.sync;

import android.os.IBinder;

public class BackupAdapter {
    public IBinder getSyncAdapterBinder() {
        return null;
    }
    public void execute() {
        
    }
    public void show() {
        
    }
}
