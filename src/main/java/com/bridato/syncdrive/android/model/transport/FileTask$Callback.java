package com.bridato.syncdrive.android.model.transport;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.TransportCallback;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.minonia.storage.file.Status;

/**
 * Hears a file transfer task from start to end.
 */
public interface FileTask$Callback<T> {

    void onStart(AsyncTask task);

    void onSuccess(T result);

    /** Returns true when the error was handled. */
    boolean onError(ModelException error);

    void onStatusChanged(Status status);

    void onChunkRef(TransportCallback.ChunkRef chunkRef);

    void onProgress(int progress);

    void onCancelled();

    /** True once the listener no longer wants the transfer. */
    default boolean isCancelled() {
        return false;
    }

    /** The file was already at hand, so the transfer completed without running. */
    default void onCompleted(T result) {
        onSuccess(result);
    }
}
