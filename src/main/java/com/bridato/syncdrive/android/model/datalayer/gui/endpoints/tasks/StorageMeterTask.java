/*
 * The task runs in three steps. onPreExecute registers it with the callback, and doInBackground
 * asks the usage manager for the usage (passing true), optionally at a lowered thread priority.
 * onPostExecute then delivers the result or the error. A ModelException from the fetch is not
 * rethrown; it is parked in a field that the delivery step reads afterwards.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UsageManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.resp.Usage;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.minonia.util.Log;

/**
 * Fetches the storage usage in the background (a failed sign-in or connection counts as no limit)
 * and hands it, or the error, to the callback.
 */
public class StorageMeterTask extends AsyncTask<Void, Void, Usage> {

    private final UsageManager usageManager;
    private final GuiCallback<Usage> callback;
    /**
     * Set only when getUsage throws, and read in onPostExecute to pick onError over onSuccess,
     * because the null usage returned on failure carries no signal itself.
     */
    private ModelException error;
    /**
     * Volatile, so a value set before the fetch starts is visible to the thread that runs
     * doInBackground.
     */
    private volatile boolean lowPriority;

    public StorageMeterTask(Log log, UsageManager usageManager, GuiCallback<Usage> callback) {
        super(log);
        this.usageManager = usageManager;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        if (callback != null) {
            callback.setTask(this);
        }
    }

    /** Fetches at the lowest thread priority; read when the fetch begins. */
    public final void setLowPriority(boolean lowPriority) {
        this.lowPriority = lowPriority;
    }

    @Override
    protected Usage doInBackground(Void... params) {
        Thread thread = Thread.currentThread();
        // The original priority is saved so the finally block can restore it, so the lowered
        // priority doesn't outlast this fetch on a thread that runs other work.
        int priority = thread.getPriority();
        if (lowPriority) {
            thread.setPriority(Thread.MIN_PRIORITY);
        }
        try {
            return usageManager.getUsage(true);
        } catch (ModelException e) {
            error = e;
            return null;
        } finally {
            thread.setPriority(priority);
        }
    }

    @Override
    protected void onPostExecute(Usage usage) {
        // Nothing is delivered without a callback (createTasks passes null) or once the callback
        // reports cancelled; any error is then dropped.
        if (callback == null || callback.isCancelled()) {
            return;
        }
        if (error != null) {
            callback.onError(error);
        } else {
            callback.onSuccess(usage);
        }
    }
}
