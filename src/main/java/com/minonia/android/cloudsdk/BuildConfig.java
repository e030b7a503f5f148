package com.minonia.android.cloudsdk;

import retrofit.RestAdapter;

/** Build settings of the cloud SDK. */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final RestAdapter.LogLevel RETROFIT_LOG_LEVEL = RestAdapter.LogLevel.NONE;

    private BuildConfig() {
    }
}
