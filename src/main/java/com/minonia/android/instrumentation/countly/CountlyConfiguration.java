package com.minonia.android.instrumentation.countly;

public class CountlyConfiguration implements com.minonia.android.instrumentation.IConfiguration {
    // generated-members
    public CountlyConfiguration(android.content.Context arg0, String arg1) {
    }
    // end-generated





}
