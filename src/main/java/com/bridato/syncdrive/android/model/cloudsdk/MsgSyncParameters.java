/*
 * Carries the listener, item, progress info, result code and exception of one synchronization
 * notification as an immutable value object passed as a single message argument.
 */
package com.bridato.syncdrive.android.model.cloudsdk;

import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerSync;
import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.pdsync.EPDSyncResultCode;
import com.minonia.cloudsdk.api.pdsync.IPDSyncProgressInfo;
import com.minonia.cloudsdk.api.pdsync.PDSyncManagerException;

/**
 * Message parameter class for synchronization notifications.
 * 
 */
class MsgSyncParameters {
    private final SDKListenerSync listener;
    private final IPDItem item;
    private final IPDSyncProgressInfo progressInfo;
    private final EPDSyncResultCode resultCode;
    private final PDSyncManagerException exception;

    /**
     * No argument is validated, so any of them may be null; callers choose whether a result code,
     * an exception or both are set, and the getters return exactly what was passed.
     */
    public MsgSyncParameters(SDKListenerSync listener, IPDItem item, IPDSyncProgressInfo progressInfo,
            EPDSyncResultCode resultCode, PDSyncManagerException exception) {
        this.listener = listener;
        this.item = item;
        this.progressInfo = progressInfo;
        this.resultCode = resultCode;
        this.exception = exception;
    }

    final SDKListenerSync getListener() {
        return listener;
    }

    final EPDSyncResultCode getResultCode() {
        return resultCode;
    }

    final PDSyncManagerException getException() {
        return exception;
    }

}
