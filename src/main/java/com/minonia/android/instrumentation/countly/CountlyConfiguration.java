/*
 * Holds the Android context and application key that CountlyImplementation.configure passes to
 * Countly's init. Both are fixed at construction, and neither is checked for null here.
 */
package com.minonia.android.instrumentation.countly;

import android.content.Context;

import com.minonia.android.instrumentation.IConfiguration;

/**
 * The context and application key Countly is started with.
 */
public class CountlyConfiguration implements IConfiguration {
    private final Context context;
    private final String appKey;

    public CountlyConfiguration(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    public Context getContext() {
        return context;
    }

    public String getAppKey() {
        return appKey;
    }
}
