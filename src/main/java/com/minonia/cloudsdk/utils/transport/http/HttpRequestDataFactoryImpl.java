/*
 * Builds each HttpRequestData directly from the URL string it is given, without altering that URL.
 */
package com.minonia.cloudsdk.utils.transport.http;

import com.minonia.android.transport.http.HttpRequestData;
import com.minonia.cloudsdk.utils.Converter;

public class HttpRequestDataFactoryImpl implements HttpRequestDataFactory {
    private final Converter converter;

    public HttpRequestDataFactoryImpl(Converter converter) {
        this.converter = converter;
    }

    @Override
    public HttpRequestData create(String url) {
        return new HttpRequestData(url);
    }
}
