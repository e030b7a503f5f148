package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.minonia.android.transport.http.HttpResponseData;
import org.apache.http.HttpResponse;

public class AllMediaScanTask {
    public HttpResponse execute() {
        return null;
    }
    public void cancel(boolean arg0) {
        
    }
}
