package com.minonia.cloudsdk.api.pdsync.event;

public interface IPDEventSyncManager {
}
