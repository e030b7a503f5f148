package com.bridato.syncdrive.android.model.util;

import com.bridato.syncdrive.android.model.transport.DownloadQueue;

import javax.inject.Inject;

/** Cancels the running download and every queued one (the status screen's cancel, sign-out). */
public class CancelAllDownloadTask {

    private final DownloadQueue downloadQueue;

    @Inject
    public CancelAllDownloadTask(DownloadQueue downloadQueue) {
        this.downloadQueue = downloadQueue;
    }

    public void execute() {
        downloadQueue.resetQueue();
    }
}
