package com.minonia.android.transport.http;

public class HttpRequest {
    // generated-members
    protected boolean followRedirects;

    public HttpRequest(com.minonia.util.Log arg0, com.minonia.android.transport.http.ConnectionClient arg1, com.minonia.android.transport.NetworkStatusProvider arg2, com.minonia.android.transport.http.ClientConfiguration arg3, com.minonia.android.auth.AuthenticationHelper arg4, boolean arg5, boolean arg6, int arg7, int arg8, int arg9, int arg10, String arg11) {
    }

    public void applyAuthHeaders(Object arg0) {
    }

    public void applyDefaultHeaders(Object arg0) {
    }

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
        this.followRedirects = arg0;
        return null;
    }
    // end-generated














}
