package com.minonia.android.transport.http;

public class HttpRequestHelper {
}
