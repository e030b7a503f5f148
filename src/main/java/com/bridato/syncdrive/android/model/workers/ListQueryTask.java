package com.bridato.syncdrive.android.model.workers;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.ListGuiCallback;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.minonia.util.Log;

/** A list query run in the background: its answer, or its error, reaches the list's callback. */
abstract class ListQueryTask extends AsyncTask<Void, Void, Object> {

    private final ListGuiCallback callback;

    ListQueryTask(Log log, ListGuiCallback callback) {
        super(log);
        this.callback = callback;
    }

    /** The query's answer, worked out off the main thread. */
    protected abstract Object answer() throws Exception;

    @Override
    protected Object doInBackground(Void... params) {
        try {
            return answer();
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(Object result) {
        if (result instanceof Exception) {
            callback.onError((Exception) result);
        } else {
            callback.onSuccess(result);
        }
    }
}
