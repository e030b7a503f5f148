package com.minonia.android.transport.http;

public interface ConnectionClient {
    // generated-members
    com.minonia.android.transport.http.HttpResponseData execute(Object arg0, Object arg1);
    // end-generated








}
