package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.minonia.android.transport.http.HttpResponseData;
import head.item;

public class FileExistenceTask {
    public int getOperationId() {
        return 0;
    }
    public void setTypeOfItem(Object arg0) {
        
    }
    public HttpResponseData execute() {
        return null;
    }
    public boolean getStatus() {
        return false;
    }
}
