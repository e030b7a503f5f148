package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.minonia.android.transport.http.HttpResponseData;

public class AllMediaScanTask {
    public HttpResponseData execute() {
        return null;
    }
    public void cancel(boolean arg0) {
        
    }
}
