/*
 * Base background task for FileTask transfers: onPreExecute stamps the start time, clears the
 * chunk reference and reports onStart, and onPostExecute maps a non-null result to onSuccess and
 * null to onError. Every finishing path calls clearReferences, so the owner can start a new task.
 */
package com.bridato.syncdrive.android.model.transport;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.minonia.util.Log;

abstract class FileTask$Task extends AsyncTask
{
    final FileTask fileTask;

    /**
     * Set by subclasses on failure; it is passed to onError even when still null.
     */
    protected ModelException error = null;

    protected FileTask$Task(FileTask fileTask, Log log)
    {
        super(log);
        this.fileTask = fileTask;
    }

    @Override
    protected void onPreExecute()
    {
        // getElapsedSeconds on the owner measures from this timestamp.
        fileTask.startTime = System.currentTimeMillis();
        fileTask.onChunkRef(null);
        super.onPreExecute();
        final FileTask$Callback callback = fileTask.callback;
        if (callback!=null)
        {
            callback.onStart(this);
        }
    }

    @Override
    protected void onPostExecute(Object result)
    {
        try
        {
            if (result!=null)
            {
                final FileTask$Callback callback = fileTask.callback;
                if(callback!=null)
                {
                    callback.onSuccess(result);
                }
            }
            else
            {
                final FileTask$Callback callback = fileTask.callback;
                if (callback != null)
                {
                    callback.onError(error);
                }
            }
        }
        catch (Exception e)
        {
            // Errors thrown by the callbacks are logged and do not propagate
            fileTask.log.e("FileTask", "Callback failed after transfer finished", e);
            // The callback failure is only logged, and the finally block below still clears the
            // references.
            return;
        }
        finally
        {
            fileTask.onChunkRef(null);
            clearReferences();
        }
    }

    @Override
    protected void onCancelled()
    {
        try
        {
            super.onCancelled();
        }
        finally
        {
            clearReferences();
        }
    }

    protected final void clearReferences()
    {
        // Nulling asyncTask is what lets the owner's execute create a new task.
        fileTask.asyncTask = null;
        fileTask.callback = null;
    }
}
