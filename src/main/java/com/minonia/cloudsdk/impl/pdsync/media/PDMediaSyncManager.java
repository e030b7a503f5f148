package com.minonia.cloudsdk.impl.pdsync.media;

import android.content.Context;

import com.minonia.cloudsdk.api.pdsync.media.IPDMediaSyncManager;
import com.minonia.cloudsdk.impl.IPDManagerEx;

/** The media sync of a repository; the app's own backup does the syncing, so there is nothing to run here. */
public class PDMediaSyncManager implements IPDMediaSyncManager, IPDManagerEx {
    private final String repository;

    public PDMediaSyncManager(Context context, String repository) {
        this.repository = repository;
    }

    @Override
    public void cancel() {
    }

    @Override
    public void release() {
    }

    @Override
    public void close() {
    }
}
