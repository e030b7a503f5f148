package com.bridato.syncdrive.android.model.util.sync;


public class SyncUtilsTask {
    public void execute() {
        
    }
    public void cancel(boolean arg0) {
        
    }
}
