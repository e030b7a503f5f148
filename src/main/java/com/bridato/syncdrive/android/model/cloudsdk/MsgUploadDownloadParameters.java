/*
 * Holds the listener, file and optional storage exception for one upload or download notification
 * as an immutable value passed as a single message argument.
 */
package com.bridato.syncdrive.android.model.cloudsdk;

import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerUploadDownload;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;

import java.io.File;

/**
 * Message parameter class for uploads and downloads progress notifications.
 * 
 */
class MsgUploadDownloadParameters {
    private final File file;
    private final SDKListenerUploadDownload listener;
    private final PDStorageManagerException exception;

    /**
     * Used for notifications without an error: it delegates to the three-argument constructor with
     * a null exception, so getException returns null.
     */
    public MsgUploadDownloadParameters(SDKListenerUploadDownload listener, File file) {
        this(listener, file, null);
    }

    public MsgUploadDownloadParameters(SDKListenerUploadDownload listener, File file, PDStorageManagerException exception) {
        this.listener = listener;
        this.file = file;
        this.exception = exception;
    }

    final SDKListenerUploadDownload getListener() {
        return listener;
    }

    final File getFile() {
        return file;
    }

    final PDStorageManagerException getException() {
        return exception;
    }

}
