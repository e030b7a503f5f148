/*
 * Runs a configuration check on an AsyncTask background thread and reports the outcome by posting
 * an empty message to the injected Handler. The message's what field is MESSAGE_DOWNLOAD_SUCCESS
 * or MESSAGE_DOWNLOAD_FAILURE.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import android.os.AsyncTask;
import android.os.Handler;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.configuration.ApiConfigUpdater;
import com.minonia.util.Log;

import javax.inject.Inject;

public class DownloadGlobalConfigTask extends AsyncTask<Void, Void, Void> {

    private static final String TAG = DownloadGlobalConfigTask.class.getSimpleName();

    public static final int MESSAGE_DOWNLOAD_SUCCESS = 0;
    public static final int MESSAGE_DOWNLOAD_FAILURE = 1;

    private final Handler mHandler;
    private final Log mLog;
    private final ApiConfigUpdater mApiConfigUpdater;
    private final ApiConfigManager mApiConfigManager;

    @Inject
    public DownloadGlobalConfigTask(Handler handler,Log log,
                                    ApiConfigUpdater apiConfigUpdater, ApiConfigManager apiConfigManager) {
        mHandler = handler;
        mLog=log;
        mApiConfigUpdater=apiConfigUpdater;
        mApiConfigManager=apiConfigManager;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // When getCarrierDetails returns null, no message is posted at all, so the receiving
            // handler sees neither success nor failure.
            if (mApiConfigUpdater.getCarrierDetails() != null) {
                // With carrier details present, isConfigReady alone chooses the message: true
                // posts success (0) and false posts failure (1).
                if (!mApiConfigManager.isConfigReady()) {
                    mHandler.sendEmptyMessage(MESSAGE_DOWNLOAD_FAILURE);
                } else {
                    mHandler.sendEmptyMessage(MESSAGE_DOWNLOAD_SUCCESS);
                }
            }
        } catch (ModelException e) {
            // A ModelException from either call is reported to the handler as failure rather than
            // propagated out of the background thread.
            mHandler.sendEmptyMessage(MESSAGE_DOWNLOAD_FAILURE);
        }
        return null;
    }

}
