/*
 * Runs one content query through the FileDownloadController in the background and hands the
 * resulting ContentQueryResponse, or the ModelException it threw, to a GUI callback. Each instance
 * takes a distinct operation id from a static counter when it is built. The query parameters can
 * still be changed with setTypeOfItem before the task runs, because they are read only in
 * doInBackground.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.FileDetailQueryParameters;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.resp.ContentQueryResponse;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.bridato.syncdrive.android.model.workers.FileDownloadController;
import com.minonia.containers.DescriptionItem;
import com.minonia.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Asks, before a download, whether the file is already on the device: it runs the content query
 * in the background and hands the answer (or the error) to the callback.
 */
public class FileExistenceTask extends AsyncTask<Void, Void, ContentQueryResponse> {

    /**
     * Shared by all instances; incrementAndGet keeps ids distinct across threads, so the first
     * task gets 1 and the next gets 2.
     */
    private static final AtomicInteger OPERATION_IDS = new AtomicInteger();

    private final FileDownloadController fileDownloadController;
    private final FileDetailQueryParameters queryParameters;
    private final DescriptionItem item;
    private final GuiCallback<ContentQueryResponse> callback;
    private final int operationId = OPERATION_IDS.incrementAndGet();
    private ModelException error;

    public FileExistenceTask(Log log, FileDownloadController fileDownloadController,
                             FileDetailQueryParameters queryParameters, DescriptionItem item,
                             GuiCallback<ContentQueryResponse> callback, boolean notify) {
        super(log);
        this.fileDownloadController = fileDownloadController;
        this.queryParameters = queryParameters;
        this.item = item;
        this.callback = callback;
    }

    /** The id under which this check is reported in the transfer session. */
    public int getOperationId() {
        return operationId;
    }

    public void setTypeOfItem(String typeOfItem) {
        // Writes into the caller's own parameters object, so the change is also visible to anyone
        // else holding it.
        queryParameters.setTypeOfItem(typeOfItem);
    }

    @Override
    protected ContentQueryResponse doInBackground(Void... params) {
        try {
            return fileDownloadController.getContent(queryParameters);
        } catch (ModelException e) {
            // Only ModelException is caught; the null returned with it has no meaning of its own,
            // because onPostExecute checks the error first.
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(ContentQueryResponse response) {
        // A missing or cancelled callback drops the outcome silently, including any error.
        if (callback == null || callback.isCancelled()) {
            return;
        }
        if (error != null) {
            callback.onError(error);
        } else {
            callback.onSuccess(response);
        }
    }
}
