package com.minonia.storage;

public class HandsetStorageHandler {
    public HandsetStorageHandler(com.minonia.util.Log arg0, android.content.Context arg1, boolean arg2, com.minonia.storage.factory.FileFactory arg3, com.minonia.storage.util.Environment arg4) {
    }

    public void detectStorage(String arg0, com.minonia.storage.HandsetStorageDetectionReason arg1, com.minonia.storage.HandsetStorageDetails arg2) {
    }
}
