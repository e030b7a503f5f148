package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.minonia.android.transport.http.HttpResponseData;

public class NewPlaylistTask {
    public HttpResponseData execute() {
        return null;
    }
}
