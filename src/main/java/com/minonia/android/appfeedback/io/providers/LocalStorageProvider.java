package com.minonia.android.appfeedback.io.providers;

public class LocalStorageProvider implements StorageProvider {
    public LocalStorageProvider(android.content.Context arg0, com.minonia.util.Log arg1) {
    }
}
