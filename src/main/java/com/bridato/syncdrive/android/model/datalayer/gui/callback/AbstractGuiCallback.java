package com.bridato.syncdrive.android.model.datalayer.gui.callback;

import android.content.Context;

import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.minonia.util.Log;

/**
 * A GuiCallback that remembers its task and context. onError passes errors on to onFailure unless
 * the callback was cancelled.
 */
public abstract class AbstractGuiCallback<T> implements GuiCallback<T> {

    protected Log log;
    protected Context context;
    private AsyncTask task;
    protected volatile boolean cancelled;

    public AbstractGuiCallback() {
    }

    public AbstractGuiCallback(Log log) {
        this.log = log;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void setTask(AsyncTask task) {
        this.task = task;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void cancel() {
        cancelled = true;
        if (task != null) {
            task.cancel(true);
        }
        onCancel();
    }

    public void onCancel() {
    }

    /** An intermediate result of a task that reports its progress; ignored unless overridden. */
    public void onProgress(Object intermediateResult) {
    }

    /** A result handed over ahead of onSuccess; ignored unless overridden. */
    public void onResult(T result) {
    }

    @Override
    public void onSuccess(T result) {
    }

    @Override
    public boolean onError(Exception exception) {
        if (cancelled) {
            return true;
        }
        return onFailure(exception);
    }

    /** Returns true when the failure was handled here. */
    public boolean onFailure(Exception exception) {
        if (log != null && exception != null) {
            log.e("AbstractGuiCallback", "failure: %s", exception.getMessage());
        }
        return false;
    }

    @Override
    public void runCallback() {
    }
}
