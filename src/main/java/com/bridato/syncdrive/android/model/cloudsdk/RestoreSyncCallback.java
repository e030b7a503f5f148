package com.bridato.syncdrive.android.model.cloudsdk;

import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.pdsync.EPDSyncResultCode;
import com.minonia.cloudsdk.api.pdsync.IPDSyncProgressInfo;
import com.minonia.cloudsdk.api.pdsync.PDSyncManagerException;
import com.minonia.cloudsdk.api.pdsync.event.IPDEventItem;
import com.minonia.cloudsdk.api.pdsync.event.IPDEventSyncManager;

/**
 * Relays event sync callbacks for a restore to the listener held by the RestoreAccountsCallback.
 */
class RestoreSyncCallback implements IPDEventSyncManager.IPDEventSyncCallback {

    /**
     * This supplies the helper and listener for every callback.
     */
    final RestoreAccountsCallback outer;

    RestoreSyncCallback(RestoreAccountsCallback outer) {
        this.outer = outer;
    }

    /**
     * Called by SDK when synchronization is started.
     */
    @Override
    public void onStart() {
        // Code 17 marks the start, and MessageHandler does not forward it.
        outer.helper.handler.sendSyncMessage(17, 0, null, null, null, null, outer.listener);
    }


    @Override
    public void onError(PDSyncManagerException repositoryError) {
        // arg1 1 makes MessageHandler report an error, with repositoryError as the cause.
        outer.helper.handler.sendSyncMessage(11, 1, null, null, null, repositoryError, outer.listener);
    }

    /**
     * Called by SDK when an item encountered an error.
     *
     * @param item The item in error
     * @param error The error
     */
    @Override
    public void onItemError(IPDItem item, PDSyncManagerException error) {

    }

    /**
     * Called by SDK when synchronization has been finished. Information are returned as raw data
     *
     * @param pdSyncResultCode The result
     */
    @Override
    public void onEnd(EPDSyncResultCode pdSyncResultCode) {
        // arg1 0 with the result code means success.
        outer.helper.handler.sendSyncMessage(11, 0, null, null, pdSyncResultCode, null, outer.listener);
    }

    /**
     * Called by SDK while synchronization is in progress.
     *
     * @param item The item that triggered the progress
     * @param info Information about progression
     */
    @Override
    public void onProgress(IPDItem item, IPDSyncProgressInfo info) {
        // The cast assumes calendar sync reports event items only.
        outer.helper.handler.sendSyncMessage(16, 0, (IPDEventItem) item, info, null, null, outer.listener);
    }

}
