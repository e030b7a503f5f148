package com.bridato.syncdrive.android.model.transport;

import javax.inject.Inject;
import javax.inject.Singleton;


/** Whether the upload queue is in a session (items queued, listening to the device's state). */
@Singleton
public class UploadQueueState {

    private volatile boolean queueActive;

    @Inject
    public UploadQueueState() {
    }
    public boolean isQueueActive() {
        return queueActive;
    }

    public void setQueueActive(boolean queueActive) {
        this.queueActive = queueActive;
    }
}
