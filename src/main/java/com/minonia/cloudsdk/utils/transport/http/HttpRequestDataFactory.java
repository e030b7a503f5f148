package com.minonia.cloudsdk.utils.transport.http;

import com.minonia.android.transport.http.HttpRequestData;

/** Makes the request data of a URL. */
public interface HttpRequestDataFactory {
    HttpRequestData create(String url);
}
