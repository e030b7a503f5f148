/*
 * An immutable name and value pair. HttpResponseData builds one for each response header, and
 * HttpData carries lists of them.
 */
package com.minonia.android.transport.http;

/**
 * One header: a name and its value.
 */
public class HttpElement {
    private final String name;
    private final String value;

    public HttpElement(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
