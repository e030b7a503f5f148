package com.minonia.android.transport.http;

public class ConnectionClientFactoryImpl implements ConnectionClientFactory {
}
