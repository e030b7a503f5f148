/*
 * Hands out a ConnectionClient for sending HTTP requests.
 */
package com.minonia.android.transport.http;

public interface ConnectionClientFactory {
    ConnectionClient createConnectionClient();
}
