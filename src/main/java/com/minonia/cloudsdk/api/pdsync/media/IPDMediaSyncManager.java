/*
 * Media synchronisation manager; its only operation is cancel, inherited from IPDSyncManager.
 */
package com.minonia.cloudsdk.api.pdsync.media;

import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.pdsync.EPDSyncResultCode;
import com.minonia.cloudsdk.api.pdsync.IPDSyncManager;
import com.minonia.cloudsdk.api.pdsync.IPDSyncProgressInfo;
import com.minonia.cloudsdk.api.pdsync.PDSyncManagerException;

public interface IPDMediaSyncManager extends IPDSyncManager {

    /**
     * Same methods as the event sync callback: per-item progress and item errors, a result code in
     * onEnd, and onError for the run as a whole.
     */
    interface IPDMediaSyncCallback {
        void onStart();

        void onProgress(IPDItem item, IPDSyncProgressInfo info);

        void onItemError(IPDItem item, PDSyncManagerException error);

        void onEnd(EPDSyncResultCode code);

        void onError(PDSyncManagerException error);
    }
}
