package com.minonia.android.transport.http;

public class HttpElement {
    // generated-members
    public String getName() {
        return null;
    }

    public String getValue() {
        return null;
    }
    // end-generated






}
