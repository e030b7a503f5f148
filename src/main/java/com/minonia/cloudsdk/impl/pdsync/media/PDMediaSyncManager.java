package com.minonia.cloudsdk.impl.pdsync.media;

public class PDMediaSyncManager {
}
