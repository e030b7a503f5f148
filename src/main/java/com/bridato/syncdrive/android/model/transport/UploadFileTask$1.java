/*
 * Runs an upload in the background. It builds a repository query and a request item from the
 * payload, then calls the remote file manager, listFiles on the first pass and listFilesByStatus
 * after that, until a list arrives or the task is cancelled. While the manager has pending files,
 * each pass waits on this object's monitor until the owner's resume sets resumeRequested and
 * notifies. Failures pause the queue, remove the item, cancel the whole queue, or let the callback
 * decide whether to continue.
 */
package com.bridato.syncdrive.android.model.transport;

import android.text.TextUtils;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.FileRequestItem;
import com.minonia.android.vault.sync.dv.api.FileNode;
import com.minonia.android.vault.sync.dv.queries.ItemRepositoryQuery;
import com.minonia.auth.AuthModelException;
import com.minonia.containers.DescriptionItem;
import com.minonia.storage.file.Status;
import com.minonia.util.Log;

import java.util.List;

class UploadFileTask$1 extends FileTask$Task
{
    final UploadFileTask task;

    /**
     * execute passes its repoName argument here, and it becomes the request item's id.
     */
    final String itemId;

    /**
     * Only a DescriptionItem payload adds file details; other payloads upload with flow true.
     */
    final Object payload;

    final com.minonia.storage.file.Status status;

    /**
     * Filled from execute's parentPath argument, while parentId receives pRemovePathFromUrl.
     */
    final String folderId;

    final String parentId;

    final FileTask$Callback callback;

    UploadFileTask$1(UploadFileTask uploadFileTask, Log log, String itemId, Object payload, com.minonia.storage.file.Status status, String folderId,
            String parentId, FileTask$Callback callback)
    {
        super(uploadFileTask, log);
        this.task = uploadFileTask;
        this.itemId = itemId;
        this.payload = payload;
        this.status = status;
        this.folderId = folderId;
        this.parentId = parentId;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return uploadFile();
    }

    private List<FileNode> uploadFile()
    {
        final ItemRepositoryQuery irq = new ItemRepositoryQuery();
        // The repository name comes from the configured repository path, not from itemId.
        irq.setRepoNameFromPath(new com.minonia.containers.Path(task.apiConfigManager.getRepositoryPath()));

        final FileRequestItem item = new FileRequestItem();
        item.setItemId(itemId);

        boolean flow = true;

        if (payload instanceof DescriptionItem)
        {
            final DescriptionItem dItem = (DescriptionItem)payload;
            // The file name is set only for manual uploads, and flow follows isManualUpload.
            if (dItem.isManualUpload())
            {
                item.setFileName(dItem.getFileName());
            }
            item.setLocalFilePath(dItem.getLocalFilePath());
            item.setHidden(dItem.isHiddenFile());
            flow = dItem.isManualUpload();
        }

        task.status = status;
        List<FileNode> list = null;
        boolean firstAttempt = true;
        do
        {
            if (task.remoteFileManager.hasPendingFiles()) // only try to wait if there are pending files
            {
                try
                {
                    // Locks this task, which is the owner's asyncTask, so it pairs with resume;
                    // checking resumeRequested first keeps a resume that arrives before wait from
                    // being lost.
                    synchronized(this)
                    {
                        if( ! task.resumeRequested)
                        {
                            wait();
                        }
                        task.resumeRequested = false;
                    }
                }
                catch(InterruptedException ie)
                {
                    // An interrupt leaves the loop with a null list, so onPostExecute calls
                    // onError with a null error.
                    break;
                }
            }

            ModelException e;
            try
            {
                if (firstAttempt)
                {
                    firstAttempt = false;
                    list = task.remoteFileManager.listFiles(irq, item, task.status, folderId, parentId, task, flow);
                }
                else
                {
                    list = task.remoteFileManager.listFilesByStatus(task.status, task, flow);
                }
                // Jumps to the loop condition: a non-null list ends the loop, and a null one
                // repeats with listFilesByStatus.
                continue;
            }
            catch (AuthModelException ame)
            {
                // Auth failures are converted so the code checks below handle a single exception
                // type.
                e = new ModelException(ame.getCode(), ame.getMessage(), ame.getException());
            }
            catch (ModelException me)
            {
                e = me;
            }

            if (task.apiConfigManager.isUploadPauseSupported() && e.getCode().equals("err_paused"))
            {
                // Adds queue pause bit 1 only when the configuration supports upload pause.
                task.uploadQueue.addPauseReason(1);
            }
            if ("err_repo_not_found".equals(e.getCode()) && payload instanceof DescriptionItem)
            {
                DescriptionItem dItem = (DescriptionItem)payload;
                task.uploadQueue.removeItem(UploadQueue.toQueueKey(dItem), "2100");
            }
            if("err_cancel_queue".equals(e.getCode()))
            {
                if (payload instanceof DescriptionItem)
                {
                    DescriptionItem dItem = (DescriptionItem)payload;
                    task.uploadQueue.removeItem(UploadQueue.toQueueKey(dItem), "2310");
                }
                // A queue cancel ends with no error: it marks sync cancelled, cancels the whole
                // queue and returns null.
                this.error = null;
                task.syncState.setCancelled(true);
                task.uploadQueue.cancelAll();
                return null;
            }
            if (isCancelled())
            {
                this.error = null;
                return null;
            }
            ModelException ee;
            String message = e.getMessage();
            // A message containing both "err_io" and "null" is reported as an unmounted card.
            if (!TextUtils.isEmpty(message) && message.indexOf("err_io") != -1 && message.indexOf("null") != -1)
            {
                ee = new ModelException("err_sdcard_unmounted", e.getMessage(), e);
            }
            else
            {
                ee = e;
            }
            // The wait and the callback are used only when the manager has no pending files and
            // the queue has no pause reason; otherwise the loop simply runs again.
            if (!isAvailable())
            {
                if ("err_io".equals(ee.getCode()))
                {
                    // For I/O errors it waits up to ten one-second steps, with no cancellation
                    // check, for pending files or a pause.
                    for(int i = 0; i<10L; i++)
                    {
                        try
                        {
                            Thread.sleep(1000L);
                            if (isAvailable())
                            {
                                break;
                            }
                        }
                        catch (InterruptedException ie)
                        {
                            break;
                        }
                    }
                }
                if (!isAvailable())
                {
                    // A false return from onError stops with that error; after a true return it
                    // stops with no error if still not available, and otherwise loops again.
                    if ( !this.callback.onError(ee))
                    {
                        this.error = ee;
                        return null;
                    }
                    if ( !isAvailable())
                    {
                        this.error = null;
                        return null;
                    }
                }
            }
        }
        while(list==null&&!isCancelled());

        if (list!=null)
        {
            task.uploadQueue.onUploadSucceeded();
        }
        // Cleared on every exit through the loop end, including a cancelled run with a null list.
        this.error = null;

        return list;
    }

    private boolean isAvailable()
    {
        // True when the manager has pending files or the upload queue has any pause-reason bit
        // set.
        return task.remoteFileManager.hasPendingFiles() || task.uploadQueue.getPauseReasons()!=0;
    }
}
