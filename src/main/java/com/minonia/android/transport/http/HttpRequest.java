package com.minonia.android.transport.http;

public class HttpRequest {
    // generated-members
    public void close(com.minonia.android.transport.http.HttpResponseData arg0) {
    }

    public com.minonia.android.transport.http.HttpResponseData delete(com.minonia.android.transport.http.HttpRequestData arg0) {
        return null;
    }

    public com.minonia.android.transport.http.HttpResponseData execute(com.minonia.android.transport.http.HttpRequestData arg0) {
        return null;
    }

    public com.minonia.android.transport.http.HttpResponseData executeDelete(com.minonia.android.transport.http.HttpRequestData arg0) {
        return null;
    }

    public com.minonia.android.transport.http.HttpResponseData executeGet(com.minonia.android.transport.http.HttpRequestData arg0) {
        return null;
    }

    public com.minonia.android.transport.http.HttpResponseData executePost(com.minonia.android.transport.http.HttpRequestData arg0) {
        return null;
    }

    public com.minonia.android.transport.http.HttpResponseData get(com.minonia.android.transport.http.HttpRequestData arg0) {
        return null;
    }

    public com.minonia.android.transport.http.HttpResponseData post(com.minonia.android.transport.http.HttpRequestData arg0) {
        return null;
    }

    public void release(com.minonia.android.transport.http.HttpResponseData arg0) {
    }

    public void releaseHttpResponse(Object arg0) {
    }

    public Object setFollowRedirects(boolean arg0) {
        return null;
    }
    // end-generated






}
