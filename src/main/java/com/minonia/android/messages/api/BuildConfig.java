package com.minonia.android.messages.api;

public final class BuildConfig {
}
