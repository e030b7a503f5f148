package com.bridato.syncdrive.android.model.thumbnails;

import javax.inject.Inject;

import com.minonia.android.transport.http.HttpRequest;
import com.minonia.android.transport.http.HttpRequestData;
import com.minonia.android.transport.http.HttpResponseData;

import java.io.IOException;

/** Fetches a thumbnail's link with the signed-in user's session. */
public class ThumbnailHttpRequest {

    private final HttpRequest httpRequest;

    @Inject
    public ThumbnailHttpRequest(HttpRequest httpRequest) {
        this.httpRequest = httpRequest;
    }

    /** Gives back the response's connection; none for null. */
    public static void release(HttpResponseData response) {
        if (response != null) {
            response.release();
        }
    }

    public HttpResponseData execute(HttpRequestData request) throws IOException {
        return httpRequest.get(request);
    }
}
