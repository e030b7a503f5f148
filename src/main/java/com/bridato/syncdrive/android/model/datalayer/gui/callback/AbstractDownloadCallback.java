package com.bridato.syncdrive.android.model.datalayer.gui.callback;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.transport.FileTask$Callback;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.minonia.storage.file.Status;
import com.minonia.util.Log;

/**
 * Hears a download: as the download queue reports it (start, path, progress, result, end of the
 * queue) and as the file task reports it, which it passes on under the queue's names. Every event
 * does nothing unless a subclass overrides it; errors go to onFailure.
 */
public abstract class AbstractDownloadCallback<T> implements FileTask$Callback<T> {

    protected final Log log;
    private volatile boolean cancelled;

    protected AbstractDownloadCallback(Log log) {
        this.log = log;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** The download was cancelled. */
    public void onCancel() {
        cancelled = true;
    }

    public void onStart() {
    }

    public void onPathChanged(String path) {
    }

    public void onResult(T result) {
    }

    @Override
    public void onSuccess(T result) {
        onResult(result);
    }

    public void onPaused() {
    }

    /** Returns true when the error was handled. */
    public boolean onError(Exception exception) {
        return onFailure(exception);
    }

    public boolean onFailure(Exception exception) {
        return false;
    }

    public void onProgress(Status status) {
    }

    public void onProgress(long fileBytes, long fileTotal, long overallBytes, long overallTotal, int fileIndex, int count) {
    }

    public void onChunk(TransportCallback.ChunkRef chunkRef) {
    }

    /** The queue ran empty (or was cancelled, when interrupted): the bytes and files it handled. */
    public void onFinished(boolean interrupted, long totalBytes, int count) {
    }

    // The file task's events, under the queue's names.

    @Override
    public void onStart(AsyncTask task) {
        onStart();
    }

    @Override
    public boolean onError(ModelException error) {
        return onError((Exception) error);
    }

    @Override
    public void onStatusChanged(Status status) {
        onProgress(status);
    }

    @Override
    public void onChunkRef(TransportCallback.ChunkRef chunkRef) {
        onChunk(chunkRef);
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onCancelled() {
        onCancel();
    }
}
