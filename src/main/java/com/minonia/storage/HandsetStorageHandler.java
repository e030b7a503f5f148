package com.minonia.storage;

public class HandsetStorageHandler {
    // generated-members
    public void detectStorage(String arg0, com.minonia.storage.HandsetStorageDetectionReason arg1, com.minonia.storage.HandsetStorageDetails arg2) {
    }
    // end-generated




}
