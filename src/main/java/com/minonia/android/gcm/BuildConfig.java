package com.minonia.android.gcm;

public final class BuildConfig {
}
