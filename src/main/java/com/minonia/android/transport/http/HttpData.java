package com.minonia.android.transport.http;

import java.util.List;

/**
 * What a finished exchange reports: its status code and response headers.
 */
public class HttpData {
    private final int statusCode;
    private final List<HttpElement> headers;

    public HttpData(int statusCode, List<HttpElement> headers) {
        this.statusCode = statusCode;
        this.headers = headers;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public List<HttpElement> getHeaders() {
        return headers;
    }
}
