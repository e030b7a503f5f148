package com.minonia.cloudsdk.api.pdstorage;

public interface IPDStorageManager {
    public interface IPDStorageCallback {
    }
    public interface IPDStorageInfoCallback {
    }
    public interface IPDStorageResumeCallback {
    }
    public interface IPDStreamCallback {
    }
}
