package com.bridato.syncdrive.android.model.datalayer.gui.callback;

import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.minonia.android.vault.sync.dv.Callback;

/**
 * Receives the result of a model task on behalf of a screen.
 */
public interface GuiCallback<T> extends Callback {

    void onSuccess(T result);

    /** Returns true when the error was handled. */
    boolean onError(Exception exception);

    void cancel();

    /** Gives the callback the task that delivers to it, so that cancel() can stop that task. */
    void setTask(AsyncTask task);

    /** Delivers a result that was kept back until the user confirmed. */
    void runCallback();
}
