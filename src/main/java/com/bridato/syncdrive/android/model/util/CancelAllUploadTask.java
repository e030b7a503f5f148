package com.bridato.syncdrive.android.model.util;

import com.bridato.syncdrive.android.model.transport.UploadQueue;

import javax.inject.Inject;

/** Cancels the running upload and every queued one (the status screen's cancel, sign-out). */
public class CancelAllUploadTask {

    private final UploadQueue uploadQueue;

    @Inject
    public CancelAllUploadTask(UploadQueue uploadQueue) {
        this.uploadQueue = uploadQueue;
    }

    public void execute() {
        uploadQueue.cancelAll();
    }
}
