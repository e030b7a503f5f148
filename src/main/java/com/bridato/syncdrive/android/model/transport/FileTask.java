/*
 * Generic transfer holder that forwards transport events for status, chunk reference and progress
 * to its registered callback. It owns the running AsyncTask, the lock, status and timing fields
 * that subclasses and their inner tasks read and write. Each forwarder copies callback into a
 * local first, so a concurrent clearReferences between the check and the call cannot cause a
 * NullPointerException.
 */
package com.bridato.syncdrive.android.model.transport;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.TransportCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.TransportCallback.ChunkRef;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.minonia.storage.file.Status;
import com.minonia.util.Log;

public abstract class FileTask<T> implements TransportCallback
{
    protected final Log log;

    protected AsyncTask<Void, Integer, T> asyncTask = null;
    protected FileTask$Callback<T> callback = null;
    /**
     * Monitor that subclasses synchronize on for pause, resume, execute and cancel.
     */
    protected Object lock = new Object();
    protected Status status = null;

    protected long startTime = 0;
    /**
     * Milliseconds spent paused, added by resume and subtracted in getElapsedSeconds.
     */
    protected long pausedTime = 0;

    protected FileTask(Log log)
    {
        super();
        this.log = log;
    }

    /**
     * @see com.bridato.syncdrive.android.model.datalayer.gui.callback.TransportCallback#onStatusChanged(com.minonia.storage.file.Status)
     */
    @Override
    public final void onStatusChanged(Status status)
    {
        // Stored even when no callback is registered, so a later resume registers the latest
        // status.
        this.status = status;
        final FileTask$Callback<T> callback = this.callback;
        if (callback != null)
        {
            callback.onStatusChanged(status);
        }
    }

    @Override
    public final void onChunkRef(TransportCallback.ChunkRef chunkRef)
    {
        final FileTask$Callback<T> callback = this.callback;
        if (callback != null)
        {
            callback.onChunkRef(chunkRef);
        }
    }

    @Override
    public final void onProgress(int progress)
    {
        final FileTask$Callback<T> callback = this.callback;
        if(callback != null)
        {
            callback.onProgress(progress);
        }
    }

    @Override
    public void cancel()
    {
        final AsyncTask<Void, Integer, T> asyncTask = this.asyncTask;
        if(asyncTask != null)
        {
            // Cancels with interruption allowed, then clears the field so execute can start again.
            asyncTask.cancel(true);
            this.asyncTask = null;
        }
        final FileTask$Callback<T> callback = this.callback;
        if (callback != null)
        {
            // The callback is notified even when no task was running.
            callback.onCancelled();
        }
    }
}
