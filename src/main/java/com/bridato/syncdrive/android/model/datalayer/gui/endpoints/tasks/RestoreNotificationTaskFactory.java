package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.util.AsyncTask;

/**
 * Makes the task that checks once whether a restore notification is due; its callback hears the end.
 * The task takes any parameters: callers that pass a raw callback execute it raw.
 */
public abstract class RestoreNotificationTaskFactory {
    public AsyncTask<Object, Void, Exception> create(final GuiCallback<Void> callback) {
        return new AsyncTask<Object, Void, Exception>() {
            @Override
            protected Exception doInBackground(Object... params) {
                try {
                    check();
                    return null;
                } catch (Exception e) {
                    return e;
                }
            }

            @Override
            protected void onPostExecute(Exception error) {
                if (error == null) {
                    callback.onSuccess(null);
                } else {
                    callback.onError(error);
                }
            }
        };
    }

    /** The check itself, run off the main thread. */
    protected abstract void check() throws Exception;
}
