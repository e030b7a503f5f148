/*
 * Owns one upload run and its remote file manager. execute starts at most one UploadFileTask$1
 * under the lock, pause clears pending manager tasks and records the time, and resume adds the
 * paused span and wakes the inner task through resumeRequested and notify. cancel and stop clear
 * pending tasks or the file cache before dropping the task, and only cancel notifies the callback.
 * The inner task reads remoteFileManager, uploadQueue, syncState and apiConfigManager directly.
 */
package com.bridato.syncdrive.android.model.transport;

import com.bridato.syncdrive.android.model.InstrumentationConstants;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RemoteFileManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RemoteFileManagerFactory;
import com.bridato.syncdrive.android.model.util.sync.SyncState;
import com.minonia.android.vault.sync.dv.api.FileNode;
import com.minonia.storage.file.Status;
import com.minonia.util.Log;

import java.util.List;

public class UploadFileTask extends FileTask<List<FileNode>> implements InstrumentationConstants, FileTask$OperationIdCallback
{
    final RemoteFileManager remoteFileManager;

    final UploadQueue uploadQueue;

    final SyncState syncState;

    private String operationId;

    // Time at which the transfer was last paused, added up into the paused time on resume.
    private long lastStartTime = 0;

    private long progressOffset = 0;

    /**
     * Set by resume and read then reset by the inner task, both while holding the asyncTask
     * monitor.
     */
    boolean resumeRequested = false;

    final ApiConfigManager apiConfigManager;

    public UploadFileTask(RemoteFileManagerFactory remoteFileManagerFactory, Log log,
            ApiConfigManager apiConfigManager, UploadQueue uploadQueue, SyncState syncState, boolean albums, boolean isAutoDownloadUiControl)
    {
        super(log);

        this.apiConfigManager = apiConfigManager;

        // The manager is created with this task as its first argument.
        this.remoteFileManager = remoteFileManagerFactory.create(this, true, albums, false);
        this.uploadQueue = uploadQueue;
        this.syncState = syncState;
    }

    @Override
    public final void cancel()
    {
        if (asyncTask!=null)
        {
            // Pending manager tasks are cleared only while a task is running, before the base
            // class cancels it and notifies the callback.
            remoteFileManager.clearPendingTasks();
        }
        super.cancel();
    }

    public final void pause()
    {
        synchronized(lock)
        {
            remoteFileManager.clearPendingTasks();
            // Records when the pause began so resume can add the paused span.
            lastStartTime = System.currentTimeMillis();
        }
    }

    public final long getElapsedSeconds()
    {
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

    public final void resume()
    {
        synchronized(lock)
        {
            // When upload pause is not supported, resume shuts the file manager down.
            if(!apiConfigManager.isUploadPauseSupported())
            {
                remoteFileManager.shutdownFileManager();
            }
            // A pause at 5000 ms and a resume at 8000 ms add 3000 ms; the reset stops a second
            // resume counting it again.
            if (lastStartTime > 0)
            {
                pausedTime += System.currentTimeMillis() - lastStartTime;
                lastStartTime = 0;
            }
            if (asyncTask!=null)
            {
                // notify requires holding the task's monitor, which is the same one the inner task
                // waits on; without it notify throws IllegalMonitorStateException.
                synchronized(asyncTask)
                {
                    resumeRequested = true;
                    asyncTask.notify();
                }
            }
        }
    }

    public final boolean isReady()
    {
        return remoteFileManager.hasPendingFiles();
    }

    public final void stop()
    {
        synchronized(lock)
        {
            // The cache is cleared using operationId, which is null until setOperationId is
            // called; unlike cancel, no callback is notified.
            remoteFileManager.clearFileCache(operationId);
            if (asyncTask!=null)
            {
                asyncTask.cancel(true);
                asyncTask = null;
            }
        }
    }

    public final void execute(String repoName, Object source, FileTask$Callback<List<FileNode>> callback, Status status, String parentPath, String pRemovePathFromUrl)
    {
        synchronized(lock)
        {
            // The callback is replaced even when a task is already running, which keeps the
            // callback it captured.
            this.callback = callback;

            if (asyncTask==null)
            {
                // Arguments map by position: repoName becomes itemId, parentPath becomes folderId
                // and pRemovePathFromUrl becomes parentId.
                asyncTask = new UploadFileTask$1(this, log, repoName, source, status, parentPath, pRemovePathFromUrl, callback);
                asyncTask.execute();
            }
        }
    }

    @Override
    public final void setOperationId(String operationId)
    {
        this.operationId = operationId;
    }
}
