package com.bridato.syncdrive.android.model.cloudsdk;

import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerSync;
import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDMediaItem;
import com.minonia.cloudsdk.api.pdsync.EPDSyncResultCode;
import com.minonia.cloudsdk.api.pdsync.IPDSyncProgressInfo;
import com.minonia.cloudsdk.api.pdsync.PDSyncManagerException;
import com.minonia.cloudsdk.api.pdsync.media.IPDMediaSyncManager;

/*package*/ class MediaSyncCallback implements IPDMediaSyncManager.IPDMediaSyncCallback {

    /**
     * The outer class object reference
     */
    CloudSdkSyncHelper helper;

    /**
     * The callback
     */
    SDKListenerSync listener;

    /**
     * Called by SDK when synchronization is started.
     */
    @Override
    public void onStart() {
    }

    /**
     * Called by SDK when an error occurred during synchronization.
     *
     * @param repositoryError The error
     */
    @Override
    public void onError(PDSyncManagerException repositoryError) {
        // Completion message 11 with arg1 1 is treated by MessageHandler as failure. It wraps
        // repositoryError as the cause of a remote sync connection error.
        helper.handler.sendSyncMessage(11, 1, null, null, null, repositoryError, listener);
    }

    /**
     * Called by SDK when synchronization has been finished. Information are returned as raw data
     *
     * @param pdSyncResultCode   The result
     */
    @Override
    public void onEnd(EPDSyncResultCode pdSyncResultCode) {
        // arg1 0 marks success, and the result code is delivered to the listener's onSuccess.
        helper.handler.sendSyncMessage(11, 0, null, null, pdSyncResultCode, null, listener);
    }

    /**
     * Called by SDK while synchronization is in progress.
     *
     * @param item The item that triggered the progress
     * @param info Information about progression
     */
    @Override
    public void onProgress(IPDItem item, IPDSyncProgressInfo info) {
        // The cast assumes media sync reports only media items. MessageHandler drops code 16, so
        // progress never reaches the listener.
        helper.handler.sendSyncMessage(16, 0, (IPDMediaItem) item, info, null, null, listener);
    }

    /**
     * Called by SDK when a specific item encountered an error.
     *
     * @param item  item in error
     * @param error the error
     */
    @Override
    public void onItemError(IPDItem item, PDSyncManagerException error) {

    }
}
