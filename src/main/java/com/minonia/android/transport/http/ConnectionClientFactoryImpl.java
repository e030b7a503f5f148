package com.minonia.android.transport.http;

public class ConnectionClientFactoryImpl implements ConnectionClientFactory {
    // generated-members
    public ConnectionClientFactoryImpl(com.minonia.util.Log arg0, com.minonia.android.transport.NetworkStatusProvider arg1, com.minonia.android.transport.http.HttpRequestHelper arg2, boolean arg3, int arg4) {
    }

    public com.minonia.android.transport.http.ConnectionClient createConnectionClient() {
        return null;
    }
    // end-generated











}
