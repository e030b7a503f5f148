package com.minonia.android.transport.http;

public class HttpData {
    // generated-members
    public java.util.List<com.minonia.android.transport.http.HttpElement> getHeaders() {
        return null;
    }

    public String getStatusCode() {
        return null;
    }
    // end-generated






}
