package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;


public class AllMediaScanTask {
    public void execute() {
        
    }
    public void cancel(boolean arg0) {
        
    }
}
