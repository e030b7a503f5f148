package com.minonia.android.transport.http;

public class HttpRequestHelper {
    // generated-members
    public HttpRequestHelper(com.minonia.util.Log arg0, com.minonia.android.auth.AuthenticationHelper arg1) {
    }

    public void handleException(Object arg0, String arg1, boolean arg2) {
    }
    // end-generated














}
