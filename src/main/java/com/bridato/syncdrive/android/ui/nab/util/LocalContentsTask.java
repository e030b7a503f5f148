/*
 * Runs the local content scan off the UI thread. doInBackground asks a checker for each media type
 * in MEDIA_TYPES order, then onPostExecute, on the UI thread, notifies the result handler. A
 * failure on one type is logged and the scan moves on to the next, so the handler is notified even
 * when some or all types failed.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import android.content.Context;
import android.os.AsyncTask;

import com.bridato.syncdrive.android.model.gui.description.local.LocalDescriptionChecker;
import com.bridato.syncdrive.android.model.nab.ILocalContentsTaskCompleted;
import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Reads the device's local contents (pictures, videos, music, documents) afresh through a new
 * LocalDescriptionChecker, as after an app reset, then tells the result handler, when one is given.
 */
public class LocalContentsTask extends AsyncTask<Void, Void, Void> {
    private static final String TAG = "LocalContentsTask";
    /**
     * The types are scanned in this order.
     */
    static final String[] MEDIA_TYPES = {"PICTURE", "MOVIE", "MUSIC", "DOCUMENT"};

    private final Context mContext;
    private final Log mLog;
    private final Provider<LocalDescriptionChecker> mLocalDescriptionCheckerProvider;
    private final ILocalContentsTaskCompleted mResultHandler;

    @Inject
    public LocalContentsTask(Context context, Log log,
                             Provider<LocalDescriptionChecker> localDescriptionCheckerProvider,
                             ILocalContentsTaskCompleted resultHandler) {
        mContext = context;
        mLog = log;
        mLocalDescriptionCheckerProvider = localDescriptionCheckerProvider;
        mResultHandler = resultHandler;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // One checker from the provider serves all four type reads in this run.
        LocalDescriptionChecker checker = mLocalDescriptionCheckerProvider.get();
        for (String type : MEDIA_TYPES) {
            try {
                checker.getLocalContentsInfo(type);
            } catch (Exception e) {
                mLog.e(TAG, "local contents of %s: %s", type, e.getMessage());
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (mResultHandler != null) {
            mResultHandler.onLocalContentsTaskCompleted();
        }
    }
}
