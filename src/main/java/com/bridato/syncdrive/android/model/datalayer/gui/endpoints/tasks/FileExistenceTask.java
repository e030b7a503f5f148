package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import head.item;

public class FileExistenceTask {
    public int getOperationId() {
        return 0;
    }
    public void setTypeOfItem(Object arg0) {
        
    }
    public void execute() {
        
    }
    public boolean getStatus() {
        return false;
    }
}
