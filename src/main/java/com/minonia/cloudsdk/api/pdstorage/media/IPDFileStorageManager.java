package com.minonia.cloudsdk.api.pdstorage.media;

public interface IPDFileStorageManager {
    public interface IPDFileStorageCallback {
    }
    public interface IPDFileStorageResumeCallback {
    }
    public interface IPDStorageContentCallback {
    }
}
