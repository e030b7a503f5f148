package com.bridato.syncdrive.android.model.transport;

public class UploadQueue {

    public static class OnMediaUploadListener {
    }
}
