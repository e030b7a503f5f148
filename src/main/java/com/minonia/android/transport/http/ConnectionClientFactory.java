package com.minonia.android.transport.http;

public interface ConnectionClientFactory {
    // generated-members
    com.minonia.android.transport.http.ConnectionClient createConnectionClient();
    // end-generated














}
