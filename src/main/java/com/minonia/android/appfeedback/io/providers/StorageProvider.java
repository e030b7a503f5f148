package com.minonia.android.appfeedback.io.providers;

public interface StorageProvider {
}
