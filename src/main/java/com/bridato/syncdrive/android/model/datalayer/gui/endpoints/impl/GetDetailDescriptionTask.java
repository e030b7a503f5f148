/*
 * Fetches one item's detail from the end point's file controller in doInBackground and keeps any
 * exception in a field instead of letting it escape. onPostExecute then sends either that
 * exception or the result to the callback, unless the callback is missing or cancelled.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDto;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.minonia.containers.detail.DetailDescriptionItem;
import com.minonia.util.Log;

/** Loads the details of one cloud item in the background and hands them (or the error) to the callback. */
public class GetDetailDescriptionTask extends AsyncTask<Void, Void, DetailDescriptionItem> {
    private final RemoteDataEndPointImpl endPoint;
    private final GuiCallback<DetailDescriptionItem> callback;
    private final ItemQueryDto query;
    /**
     * Set only by doInBackground. When it is non-null, onPostExecute reports it, and the result is
     * null in that case.
     */
    private Exception error;

    public GetDetailDescriptionTask(RemoteDataEndPointImpl endPoint, Log log, GuiCallback<DetailDescriptionItem> callback, ItemQueryDto query) {
        super(log);
        this.endPoint = endPoint;
        this.callback = callback;
        this.query = query;
    }

    @Override
    protected DetailDescriptionItem doInBackground(Void... params) {
        try {
            return endPoint.fileController.getItemDetail(query);
        } catch (Exception e) {
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(DetailDescriptionItem result) {
        // A null or cancelled callback drops the outcome, so neither onError nor onSuccess fires.
        if (callback == null || callback.isCancelled()) {
            return;
        }
        if (error != null) {
            callback.onError(error);
        } else {
            callback.onSuccess(result);
        }
    }
}
