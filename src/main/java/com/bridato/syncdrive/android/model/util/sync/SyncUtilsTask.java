package com.bridato.syncdrive.android.model.util.sync;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.minonia.util.Log;

/**
 * Looks off the main thread whether anything waits to be backed up, and hands the answer (a
 * Boolean: start the backup service or not) to the callback.
 */
public class SyncUtilsTask extends AsyncTask<Void, Void, Boolean> {

    private final SyncServiceChecker checker;
    private final AbstractGuiCallback callback;

    public SyncUtilsTask(Log log, SyncServiceChecker checker, AbstractGuiCallback callback) {
        super(log);
        this.checker = checker;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return checker.hasPendingSync();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onPostExecute(Boolean pending) {
        callback.onSuccess(Boolean.TRUE.equals(pending));
    }
}
