package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;


public class StorageMeterTask {
    public void execute() {
        
    }
    public Object parseFolder() {
        return null;
    }
}
