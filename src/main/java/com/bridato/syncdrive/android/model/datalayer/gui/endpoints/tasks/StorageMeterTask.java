package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;


public class StorageMeterTask {
    public Object[] execute() {
        return null;
    }
    public Object parseFolder() {
        return null;
    }
}
