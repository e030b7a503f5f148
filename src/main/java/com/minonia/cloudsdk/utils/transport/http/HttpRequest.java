package com.minonia.cloudsdk.utils.transport.http;

public class HttpRequest {
}
