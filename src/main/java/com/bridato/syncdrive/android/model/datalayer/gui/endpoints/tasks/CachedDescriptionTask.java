/*
 * Each started request becomes a QueryTask, kept in the running list, which is guarded by its own
 * monitor. startRequest marks the request RUNNING and launches the task either on the thread pool
 * or through execute, depending on concurrent. When a task ends, it sends a non-null page to the
 * request's callback unless that callback is null or cancelled, marks the request FINISHED and
 * informs the requests queue. onRequestFinished drops the task's entry, while cancel and release
 * stop every listed task at once.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.ListGuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.bridato.syncdrive.android.model.workers.FileController;
import com.minonia.android.transport.requestqueue.RequestsQueue;
import com.minonia.android.vault.sync.VaultSyncManager;
import com.minonia.containers.DescriptionContainer;
import com.minonia.containers.DescriptionItem;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the list requests that the remote end point's queue starts: each one queries the file
 * controller in the background, hands the page to the request's callback and tells the queue that
 * the request is done.
 */
public class CachedDescriptionTask {

    private final FileController fileController;
    private final VaultSyncManager vaultSyncManager;
    private final Log log;
    private final boolean concurrent;
    /**
     * Set after construction. While it is null, finished tasks still mark their request FINISHED
     * but inform no queue.
     */
    private RequestsQueue<DescriptionContainer<DescriptionItem>, ListQueryDto> requestsQueue;
    /**
     * Tasks started and not yet removed. Removal happens only in onRequestFinished or cancel, so
     * getRequestCount counts tasks whose request has not been reported back here.
     */
    private final List<QueryTask> running = new ArrayList<QueryTask>();

    public CachedDescriptionTask(FileController fileController, VaultSyncManager vaultSyncManager, Log log,
            boolean concurrent) {
        this.fileController = fileController;
        this.vaultSyncManager = vaultSyncManager;
        this.log = log;
        this.concurrent = concurrent;
    }

    public void setRequestsQueue(RequestsQueue<DescriptionContainer<DescriptionItem>, ListQueryDto> requestsQueue) {
        this.requestsQueue = requestsQueue;
    }

    public void startRequest(RequestsQueue.ModelRequest<DescriptionContainer<DescriptionItem>, ListQueryDto> model) {
        QueryTask task = new QueryTask(model);
        // The task joins the list before it starts, so a quick finish can't report a request the
        // list does not hold yet.
        synchronized (running) {
            running.add(task);
        }
        model.setRequestState(RequestsQueue.RequestState.RUNNING);
        if (concurrent) {
            task.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }

    /** Called by the queue once a request is done; true when no work of it is left here. */
    public boolean onRequestFinished(RequestsQueue.ModelRequest<DescriptionContainer<DescriptionItem>, ListQueryDto> model) {
        synchronized (running) {
            // Walks backward so removing an entry does not shift entries still to be checked.
            // Requests are matched by identity, and every task for the same request is removed.
            for (int i = running.size() - 1; i >= 0; i--) {
                if (running.get(i).model == model) {
                    running.remove(i);
                }
            }
        }
        return true;
    }

    public int getRequestCount() {
        synchronized (running) {
            return running.size();
        }
    }

    public void cancel() {
        synchronized (running) {
            for (QueryTask task : running) {
                // Each task is asked to cancel with interruption allowed, then the list is emptied
                // without waiting for the tasks to stop.
                task.cancel(true);
            }
            running.clear();
        }
    }

    public void release() {
        cancel();
        // Once the queue is dropped, a task that still finishes afterwards no longer reports to
        // it.
        requestsQueue = null;
    }

    private class QueryTask extends AsyncTask<Void, Void, DescriptionContainer<DescriptionItem>> {

        final RequestsQueue.ModelRequest<DescriptionContainer<DescriptionItem>, ListQueryDto> model;
        final ListGuiCallback<DescriptionContainer<DescriptionItem>> callback;

        @SuppressWarnings("unchecked")
        QueryTask(RequestsQueue.ModelRequest<DescriptionContainer<DescriptionItem>, ListQueryDto> model) {
            super(log);
            this.model = model;
            // The request's callback is cast to a list callback once, when the task is made, so a
            // request carrying another kind of callback fails here.
            this.callback = (ListGuiCallback<DescriptionContainer<DescriptionItem>>) model.getCallback();
        }

        @Override
        protected DescriptionContainer<DescriptionItem> doInBackground(Void... params) {
            log.d("CachedDescriptionTask", "query %s", model.getParams());
            return fileController.queryItems(model.getParams(), callback);
        }

        @Override
        protected void onPostExecute(DescriptionContainer<DescriptionItem> result) {
            // A null page sends nothing to the callback, yet the request is still marked FINISHED
            // and reported below, so the queue moves on either way.
            if (result != null && callback != null && !callback.isCancelled()) {
                callback.onSuccess(result);
            }
            model.setRequestState(RequestsQueue.RequestState.FINISHED);
            if (requestsQueue != null) {
                requestsQueue.onRequestFinished(model);
            }
        }
    }
}
