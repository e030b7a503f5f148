package com.bridato.syncdrive.android.model.nab.util;

import javax.inject.Inject;

/**
 * Runs the screens' background tasks on the shared pool, so one task does not wait for another.
 */
public class AsyncTaskHandler {

    @Inject
    public AsyncTaskHandler() {
    }

    public void executeAsyncTask(android.os.AsyncTask<Void, Void, Void> task, Void[] params) {
        task.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    public void executeAsyncTask(android.os.AsyncTask<Void, Void, Void> task) {
        executeAsyncTask(task, new Void[0]);
    }
}
