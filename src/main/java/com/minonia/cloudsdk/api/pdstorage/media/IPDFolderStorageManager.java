package com.minonia.cloudsdk.api.pdstorage.media;

public interface IPDFolderStorageManager {
    public interface IPDFolderStorageCallback {
    }
}
