package com.minonia.android.vault.sync;

public final class BuildConfig {
}
