package com.minonia.android.instrumentation.countly;

public class CountlyImplementation implements com.minonia.android.instrumentation.IImplementation {
}
