package com.minonia.android.instrumentation.countly;

public class CountlyConfiguration implements com.minonia.android.instrumentation.IConfiguration {
}
