package com.bridato.syncdrive.android.model.datalayer.gui.callback;

import com.minonia.containers.DescriptionItem;
import com.minonia.storage.file.Status;
import com.minonia.util.Log;

/**
 * Hears an upload run: progress per chunk, each result, skipped or failed items, and the end.
 * Every event does nothing unless a subclass overrides it.
 */
public abstract class AbstractUploadCallback {

    protected final Log log;

    protected AbstractUploadCallback(Log log) {
        this.log = log;
    }

    public void onProgress(long progress, long length, long chunkLength, long iterator, int chunkIndex, int contentIndex) {
    }

    public void onUploadResult(Object data) {
    }

    /** Returns true when the failure was handled. */
    public boolean onFailure(Exception exception) {
        return false;
    }

    public void onCancelled() {
    }

    public void onComplete() {
    }

    public void onStatus(Status status) {
    }

    public void onAccountState(boolean accountEnabled) {
    }

    public void onItemSkipped(boolean accountEnabled, DescriptionItem item, String reason) {
    }

    public void onItemError() {
    }

    public void onChunk(TransportCallback.ChunkRef chunkRef) {
    }

    public void onResponseCode(int httpStatus) {
    }
}
