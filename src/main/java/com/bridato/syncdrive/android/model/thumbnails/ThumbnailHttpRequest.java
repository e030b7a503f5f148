package com.bridato.syncdrive.android.model.thumbnails;

import javax.inject.Inject;

import com.minonia.android.transport.http.HttpRequestData;
import com.minonia.android.transport.http.HttpResponseData;

public class ThumbnailHttpRequest {

    @Inject
    public ThumbnailHttpRequest() {
    }
    public static void release(HttpResponseData arg0) {
        
    }
    public HttpResponseData execute(HttpRequestData arg0) {
        return null;
    }
}
