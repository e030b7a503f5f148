package com.minonia.android.appfeedback.io.providers;

public class LocalStorageProvider implements StorageProvider {
}
