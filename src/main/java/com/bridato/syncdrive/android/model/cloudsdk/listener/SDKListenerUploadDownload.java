package com.bridato.syncdrive.android.model.cloudsdk.listener;

import java.io.File;

/**
 * Listener interface supporting uploads, downloads, and progress with them.
 * 
 */
public interface SDKListenerUploadDownload extends SDKListener<File> {
    /**
     * Progress notification.
     * 
     * @param progress Progress current position value.
     * @param total Total progress value.
     */
    public void onProgress(long progress, long total);

}
