package com.minonia.android.transport.http;

public class HttpRequestHelper {
    // generated-members
    public void handleException(Object arg0, String arg1, boolean arg2) {
    }
    // end-generated






}
