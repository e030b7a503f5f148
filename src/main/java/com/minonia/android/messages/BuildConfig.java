package com.minonia.android.messages;

public final class BuildConfig {
}
