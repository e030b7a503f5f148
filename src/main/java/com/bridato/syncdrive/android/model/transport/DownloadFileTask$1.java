/*
 * Runs one download in the background, retrying through the controller until it yields a path, the
 * task is cancelled, or the error handling decides to stop. doInBackground calls downloadFile,
 * which loops over downloadItem and sends each failure through handleError or a short wait,
 * recording the final failure in the inherited error field. onPostExecute resets the controller's
 * download limit and reports either the error or the path to the callback captured at creation. It
 * shares state with the owning DownloadFileTask: it writes its status, uses its controller and
 * queue, and reads its lock and operationId when cancelled.
 */
package com.bridato.syncdrive.android.model.transport;

import android.text.TextUtils;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDto;
import com.minonia.containers.Path;
import com.minonia.storage.file.Status;
import com.minonia.util.Log;

import java.io.File;

import org.apache.http.HttpException;

class DownloadFileTask$1 extends FileTask$Task
{
    final DownloadFileTask task;

    /**
     * Copied into the owner's status field when downloadFile starts.
     */
    final com.minonia.storage.file.Status status;

    final ItemQueryDto query;

    /**
     * Captured at creation and used for results, so clearReferences nulling the owner's callback
     * field does not affect reporting here.
     */
    final FileTask$Callback callback;

    /**
     * Starts empty and is set by handleError or the unsupported and no-space branches; it becomes
     * the code of the ModelException that is reported.
     */
    private String errorCode = "";

    DownloadFileTask$1(final DownloadFileTask downloadFileTask, Log log, com.minonia.storage.file.Status status, ItemQueryDto query, FileTask$Callback callback)
    {
        super(downloadFileTask, log);
        this.task = downloadFileTask;
        this.status = status;
        this.query = query;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        // Returns a Path on success and null on failure or cancellation.
        return downloadFile();
    }

    @Override
    protected void onPostExecute(Object result)
    {
        // With a null result and no error, as after a cancelled loop, neither callback method is
        // called.
        final Path path = (Path)result;
        try
        {
            // Resets the download limit after every run, undoing the limit handleError may have
            // set.
            task.downloadController.setDownloadLimit(0);
            if (error!=null)
            {
                callback.onError(error);
            }
            else if (path!=null)
            {
                callback.onSuccess(path);
            }
        }
        finally
        {
            // Runs even if a callback throws, so the owner's asyncTask is nulled and a later
            // execute can start a new task.
            clearReferences();
        }
    }

    private boolean isAvailable()
    {
        // True when the controller reports a download in progress or the queue has any
        // pause-reason bit set.
        return task.downloadController.isDownloading() || task.downloadQueue.getPauseReasons()!=0;
    }

    private boolean shouldContinue()
    {
        final boolean ret;
        // A cancelled task never continues, whatever the controller state.
        if (isCancelled())
        {
            ret = false;
        }
        else if (isAvailable())
        {
            // When the controller is busy or paused, it resumes all transfers and lifts the limit,
            // then checks cancellation again because a cancel may have arrived meanwhile.
            task.downloadController.resumeAll();
            task.downloadController.setDownloadLimit(0);
            ret = !isCancelled();
        }
        else
        {
            ret = true;
        }
        return ret;
    }

    private boolean handleError(Exception e)
    {
        boolean retry = false;
        final boolean available = isAvailable();
        // Lifts the limit when the controller is busy or paused; otherwise it caps it one above
        // the active count, so 2 active downloads give a limit of 3.
        task.downloadController.setDownloadLimit(available ? 0 : task.downloadController.getActiveCount()+1);

        if(e instanceof ModelException)
        {
            errorCode = ((ModelException) e).getCode();
        }
        else
        {
            // Any exception other than ModelException, here an HttpException, is reported under
            // this generic code.
            errorCode = "err_httpcode";
        }

        // A retry is considered only while fewer downloads are active than queued; otherwise this
        // returns false and the caller records the error.
        if(task.downloadController.getActiveCount()<task.downloadController.getQueuedCount())
        {
            if (e instanceof ModelException && ((ModelException) e).getCode().equals("err_paused"))
            {
                String message = e.getMessage();
                // A paused error whose message names the memory-card unmount is reported as an
                // unmounted card with no retry; other paused errors retry when shouldContinue
                // allows.
                if (!TextUtils.isEmpty(message) && message.indexOf("err_paused") != -1
                        && message.indexOf("MemoryCard unmount in process") != -1)
                {
                    errorCode = "err_sdcard_unmounted";
                }
                else
                {
                    retry = shouldContinue();
                }
            }
            else if (e instanceof ModelException && ((ModelException) e).getCode().equals("err_file_not_found_transcoded"))
            {
                //do nothing for err_file_not_found_transcoded
            }
            else if (e instanceof ModelException && ((ModelException) e).getCode().equals("err_permissions_virus"))
            {
                // Transcode-not-found and virus-permission errors keep retry false, so they end
                // the download.
                errorCode = "err_permissions_virus";

            }
            else
            {
                retry = shouldContinue();
            }
        }
        return retry;
    }

    private Path downloadFile()
    {
        // Status is set on the owner before the first attempt so controller callbacks see it.
        task.status = status;
        // One-element holder that downloadItem can fill with the file it creates, so a partial
        // file can be removed after a failure.
        final File[] downloadedFile = new File[1];
        boolean shouldRetry = true;
        Path path;

        // shouldContinue runs before every attempt, so cancellation stops the loop, and a busy or
        // paused controller is resumed first.
        while (shouldRetry && shouldContinue())
        {
            try
            {
                // The owner is passed in, which implements TransportCallback and
                // FileTask$OperationIdCallback.
                path = task.downloadController.downloadItem(false, task.status, query, callback, task, downloadedFile);
                // Returning here skips the partial-file cleanup below.
                return path;
            }
            catch (HttpException e)
            {
                shouldRetry = handleError(e);
                // An error is recorded only when retrying stops and the task is not cancelled, and
                // it keeps the original message.
                if(!shouldRetry && !isCancelled()) {error = new ModelException(errorCode, e.getMessage(), e);}
            }
            catch (ModelException e)
            {
                boolean noSpace = "err_no_space_on_device".equals(e.getCode());
                boolean fileNotFoundTranscode = "err_file_not_found_transcoded".equals(e.getCode());
                // Apart from no-space and transcode-not-found errors, it waits up to ten
                // one-second steps for the controller to become busy or paused, stopping early on
                // cancel or interrupt.
                if(!noSpace && !fileNotFoundTranscode && !isAvailable())
                {
                    for(int i=0; i<10L && !isCancelled(); i++)
                    {
                        try
                        {
                            Thread.sleep(1000L);
                            if(isAvailable())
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
                if(isCancelled())
                {
                    // Cancellation ends the loop without setting an error.
                    shouldRetry = false;
                }
                else if("err_file_not_supported_by_android".equals(e.getCode()) || noSpace)
                {
                    // Unsupported-file and no-space errors are final and keep their own code.
                    errorCode = e.getCode();
                    shouldRetry = false;
                }
                else
                {
                    shouldRetry = handleError(e);
                }

                if(!shouldRetry)
                {
                    // When errorCode still matches the exception's code, the exception is reported
                    // as is; a rewritten code such as err_sdcard_unmounted replacing err_paused
                    // wraps it in a new ModelException.
                    if (errorCode != null && errorCode.equals(e.getCode()))
                    {
                        error = e;
                    }
                    else
                    {
                        error = new ModelException(errorCode, e);
                    }
                }
            }
        }

        // Remove a partially downloaded file
        if (downloadedFile[0] != null && downloadedFile[0].exists())
        {
            downloadedFile[0].delete();
        }
        return null;
    }

    /**
     * Cancels the running download operation on the controller.
     */
    @Override
    public void onCancelled()
    {
        // Holds the owner's lock so the cancel does not overlap pause, resume or execute;
        // operationId is null until the controller sets it.
        synchronized(task.lock)
        {
            task.downloadController.cancelTask(task.operationId);
        }
        super.onCancelled();
    }
}
