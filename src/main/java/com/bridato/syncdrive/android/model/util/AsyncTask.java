package com.bridato.syncdrive.android.model.util;

import com.minonia.util.Log;

/**
 * The model's background task: a platform AsyncTask that knows the app's log, so that a task can
 * report what it does.
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {

    protected final Log taskLog;

    protected AsyncTask() {
        this(null);
    }

    protected AsyncTask(Log log) {
        this.taskLog = log;
    }

    @Override
    protected void onCancelled() {
        if (taskLog != null) {
            taskLog.d(getClass().getSimpleName(), "cancelled");
        }
    }
}
