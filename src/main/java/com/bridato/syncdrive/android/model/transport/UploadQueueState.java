package com.bridato.syncdrive.android.model.transport;

import javax.inject.Inject;
import javax.inject.Singleton;


@Singleton
public class UploadQueueState {

    @Inject
    public UploadQueueState() {
    }
    public boolean isQueueActive() {
        return false;
    }
}
