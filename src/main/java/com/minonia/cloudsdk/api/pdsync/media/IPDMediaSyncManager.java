package com.minonia.cloudsdk.api.pdsync.media;

public interface IPDMediaSyncManager {
}
