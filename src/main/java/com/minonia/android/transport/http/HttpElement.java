package com.minonia.android.transport.http;

public class HttpElement {
    // generated-members
    protected String name;

    protected String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
    // end-generated














}
