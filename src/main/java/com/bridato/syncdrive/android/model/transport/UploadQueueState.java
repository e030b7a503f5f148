package com.bridato.syncdrive.android.model.transport;


public class UploadQueueState {
    public boolean isQueueActive() {
        return false;
    }
}
