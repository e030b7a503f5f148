package com.minonia.android.transport.http;

public class HttpData {
    // generated-members
    protected java.util.List<com.minonia.android.transport.http.HttpElement> headers;

    protected int statusCode;

    public java.util.List<com.minonia.android.transport.http.HttpElement> getHeaders() {
        return headers;
    }

    public int getStatusCode() {
        return statusCode;
    }
    // end-generated














}
