/*
 * Runs one share request on a worker thread. doInBackground passes the first parameter to
 * ShareRequest.execute and stores any ShareModelException in error instead of letting it escape.
 * onPostExecute then reads that field to choose the handler's onFail or onSuccess. For the error
 * to be seen, onPostExecute has to run after doInBackground.
 */
package com.bridato.syncdrive.android.model.cloudshare;

import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.minonia.cloudshare.ShareModelException;
import com.minonia.cloudshare.ShareRequest;
import com.minonia.cloudshare.ShareRequestParams;
import com.minonia.cloudshare.ShareRequestResult;
import com.minonia.util.Log;

/**
 * Runs a ShareRequest off the UI thread; its handler hears onPreExecute, then onSuccess or onFail
 * on the UI thread.
 */
public class ShareRequestTask extends AsyncTask<ShareRequestParams, Void, ShareRequestResult> {
    private final ShareRequest shareRequest;
    private ShareModelException error;

    public ShareRequestTask(Log log, ShareRequest shareRequest) {
        super(log);
        this.shareRequest = shareRequest;
    }

    @Override
    protected void onPreExecute() {
        shareRequest.getShareResultHandler().onPreExecute();
    }

    @Override
    protected ShareRequestResult doInBackground(ShareRequestParams... params) {
        try {
            // Only params[0] is read, so starting the task with no parameters throws
            // ArrayIndexOutOfBoundsException here.
            return shareRequest.execute(params[0]);
        } catch (ShareModelException e) {
            error = e;
            // The null result is never inspected; failure is signalled only by the error field.
            return null;
        }
    }

    @Override
    protected void onPostExecute(ShareRequestResult result) {
        if (error != null) {
            shareRequest.getShareResultHandler().onFail(error);
        } else {
            shareRequest.getShareResultHandler().onSuccess(result);
        }
    }
}
