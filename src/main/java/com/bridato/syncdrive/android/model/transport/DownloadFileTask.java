/*
 * Controls a single download. execute starts at most one DownloadFileTask$1 at a time, while pause
 * and resume cancel and re-register controller transfers and add the paused span into pausedTime.
 * The controller sets operationId through FileTask$OperationIdCallback, and the inner task uses it
 * on cancel under the same lock. startTime is stamped by FileTask$Task before the transfer, and
 * getElapsedSeconds subtracts the paused time from it.
 */
package com.bridato.syncdrive.android.model.transport;

import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDto;
import com.bridato.syncdrive.android.model.workers.FileDownloadController;
import com.minonia.containers.Path;
import com.minonia.storage.file.Status;
import com.minonia.util.Log;

import javax.inject.Inject;

public class DownloadFileTask extends FileTask<Path> implements FileTask$OperationIdCallback
{
    final FileDownloadController downloadController;

    final DownloadQueue downloadQueue;

    /**
     * Left package-visible so the inner task can read it when cancelling.
     */
    String operationId;

    // Time at which the transfer was last paused, added up into the paused time on resume.
    private long lastStartTime = 0;

    /**
     * Only stored and returned by the accessors below.
     */
    private long progressOffset = 0;

    @Inject
    public DownloadFileTask(FileDownloadController downloadController, Log log, DownloadQueue downloadQueue)
    {
        super(log);

        this.downloadController = downloadController;
        this.downloadQueue = downloadQueue;
        this.downloadController.release();
    }

    public final void pause()
    {
        synchronized(lock)
        {
            downloadController.cancelAll();
            // Records when the pause began so resume can add the paused span.
            lastStartTime = System.currentTimeMillis();
        }
    }

    public final void resume()
    {
        synchronized(lock)
        {
            // Counts a pause only if one was recorded, so a pause at 10000 ms and a resume at
            // 13500 ms add 3500 ms; the reset stops a second resume counting it again.
            if (lastStartTime > 0)
            {
                pausedTime += System.currentTimeMillis() - lastStartTime;
                lastStartTime = 0;
            }
            // Passes the current status and callback fields, which are null once clearReferences
            // has run.
            downloadController.addStatusCallback(status, callback);
        }
    }

    public final boolean isReady()
    {
        return downloadController.isDownloading();
    }

    public final void execute(ItemQueryDto query, FileTask$Callback<Path> callback, Status status)
    {
        // Set outside the lock even when a task is already running; the running task keeps the
        // callback it captured.
        this.callback = callback;

        synchronized(lock)
        {
            // A second execute while a task is running starts nothing.
            if (asyncTask==null)
            {
                asyncTask = new DownloadFileTask$1(this, log, status, query, callback);
                asyncTask.execute();
            }
        }
    }

    public final long getElapsedSeconds()
    {
        // With a start at 1000 ms, now at 61000 ms and 20000 ms paused, this gives 40 s; zero or
        // negative values return 0.
        final long elapsed = (System.currentTimeMillis() - startTime - pausedTime) / 1000;
        return elapsed<=0 ? 0 : elapsed;
    }

    public final long getPausedSeconds()
    {
        return pausedTime / 1000;
    }

    public final void setProgressOffset(long byteOffset)
    {
       progressOffset = byteOffset;
    }

    public final long getProgressOffset()
    {
        return progressOffset;
    }

    @Override
    public final void setOperationId(String operationId)
    {
        this.operationId = operationId;
    }
}
