package com.minonia.cloudsdk.api.pdstorage.media;

public interface IPDGroupspaceStorageManager {
    public interface IPDGroupspaceStorageCallback {
    }
    public interface IPDGroupspaceStorageMembersCallback {
    }
}
