package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;


public class CachedDescriptionTask {
    public void release() {
        
    }
    public void cancel() {
        
    }
    public int getRequestCount() {
        return 0;
    }
}
