/*
 * Runs one queued file-list request: doInBackground delegates to doQuery, which builds a fresh
 * FileQueryWrapper around the controller and fetches the page. onPostExecute then hands the
 * outcome to the request's callback. Failures and cancellation both surface as a null result, with
 * any error kept in exception between the two steps.
 */
package com.bridato.syncdrive.android.model.workers;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ListGuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.minonia.android.transport.requestqueue.RequestsQueue;
import com.minonia.android.transport.requestqueue.RequestsQueue.ModelRequest;
import com.minonia.auth.AuthModelException;
import com.minonia.containers.DescriptionContainer;
import com.minonia.containers.DescriptionItem;
import com.minonia.util.Log;

public class FilesQueryController$FilesQueryTask extends AbstractQueryController<DescriptionItem>.AbstractQueryTask<Object, Void, DescriptionContainer<DescriptionItem>> {

    final FilesQueryController filesController;
    /**
     * Set by doQuery on failure and read by onPostExecute; stays null when the result was dropped
     * for cancellation.
     */
    ModelException exception;
    ListGuiCallback<DescriptionContainer<DescriptionItem>> callback;

    @Override
    protected DescriptionContainer<DescriptionItem> doInBackground(final Object... params) {
	return doQuery(params);
    }

    @Override
    protected void onPostExecute(DescriptionContainer<DescriptionItem> result) {
	try {
	    // Cancelled callbacks receive nothing; otherwise onError gets the stored exception.
	    if(result == null){
                if (!callback.isCancelled()) {
                    callback.onError(exception);
                }
	    } else {
                    ListQueryDto query = request.getParams();
                    String typeOfItem = query.getTypeOfItem();
                    callback.onSuccess(result);
            }
        }finally{
            // finish runs whether the callback returned or threw.
            finish();
        }
    }
    
    private DescriptionContainer<DescriptionItem> doQuery(final Object ... params) {
        DescriptionContainer<DescriptionItem> result = null;
        try{
            result = new FilesQueryController$FileQueryWrapper(filesController).fetch(params);
            
            // A result fetched after cancellation is discarded and null is returned instead.
            if (!callback.isCancelled()) {
                return result;
            }
            
        } catch (ModelException e) {
            this.exception = e;
        } catch (AuthModelException e) {
            // Authentication failures are rewrapped so onError receives a ModelException, keeping
            // code, message and cause.
            this.exception = new ModelException(e.getCode(),e.getMessage(),e.getException());
        }
        return null;
    }
    
    @Override
    final RequestsQueue.ModelRequest<DescriptionContainer<DescriptionItem>, ListQueryDto> getRequest() {
        return this.request;
    }
    
    public  FilesQueryController$FilesQueryTask(final FilesQueryController controller, final Log log,
	    final RequestsQueue.ModelRequest<DescriptionContainer<DescriptionItem>, ListQueryDto> modelRequest) {
        // Qualified superclass constructor call: AbstractQueryTask is an inner class of
        // AbstractQueryController and needs the controller as its enclosing instance.
        controller.super(log);
        this.filesController = controller;

        this.request = modelRequest;
        // Unchecked cast; the request's callback must be a ListGuiCallback.
        callback = (ListGuiCallback<DescriptionContainer<DescriptionItem>>)modelRequest.getCallback();

        this.exception = null;
    }

}
