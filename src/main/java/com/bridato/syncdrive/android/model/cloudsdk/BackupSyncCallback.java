package com.bridato.syncdrive.android.model.cloudsdk;

import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.pdsync.EPDSyncResultCode;
import com.minonia.cloudsdk.api.pdsync.IPDSyncProgressInfo;
import com.minonia.cloudsdk.api.pdsync.PDSyncManagerException;
import com.minonia.cloudsdk.api.pdsync.event.IPDEventItem;
import com.minonia.cloudsdk.api.pdsync.event.IPDEventSyncManager;

/**
 * Relays event sync callbacks to the listener held by the BackupAccountsCallback that started this
 * backup.
 */
class BackupSyncCallback implements IPDEventSyncManager.IPDEventSyncCallback {

    /**
     * The outer class reference
     */
    final BackupAccountsCallback outer;


    /**
     * Constructor
     *
     * @param outer the outer class
     */
    BackupSyncCallback(BackupAccountsCallback outer) {
        // The helper and listener are read through outer on every callback, not copied here.
        this.outer = outer;
    }

    /**
     * Called by SDK when synchronization is started.
     */
    @Override
    public void onStart() {
        // Code 17 marks the start. MessageHandler does not forward it to the listener.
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
        // arg1 0 with the result code means success; the code is passed to onSuccess.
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
