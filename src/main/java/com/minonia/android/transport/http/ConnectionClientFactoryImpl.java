package com.minonia.android.transport.http;

public class ConnectionClientFactoryImpl implements ConnectionClientFactory {
    // generated-members
    public com.minonia.android.transport.http.ConnectionClient createConnectionClient() {
        return null;
    }
    // end-generated

}
