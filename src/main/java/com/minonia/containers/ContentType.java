package com.minonia.containers;

public class ContentType {
    // generated-members
    public ContentType(String arg0, long arg1) {
    }
    // end-generated





}
