package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.minonia.android.transport.http.HttpResponseData;
import org.apache.http.HttpResponse;

public class NewPlaylistTask {
    public HttpResponse execute() {
        return null;
    }
}
