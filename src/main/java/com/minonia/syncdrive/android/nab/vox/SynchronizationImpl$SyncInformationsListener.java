/*
 * Collects two answers for a sync-information request and reports them as one result to
 * SynchronizationImpl. The storage answer comes in through the inherited onUserState, which calls
 * the handleResult override here. The pending-count answer comes in through the GET_PENDING_COUNT
 * sync state. Both paths add one to the inherited mResult counter, and only the arrival that
 * brings it to 2 is forwarded. Each path then unregisters its own observer, which is why
 * unregisterListeners does nothing.
 */
package com.minonia.syncdrive.android.nab.vox;

import com.vallevel.api.sync.launcher.SyncException;
import com.vallevel.api.sync.launcher.SyncState;
import com.vallevel.api.sync.launcher.SyncStateKey;
import com.vallevel.api.userdirectory.UserDirectoryException;
import com.minonia.syncdrive.android.nab.api.OperationResult;

import java.util.HashMap;
import java.util.Map;

class SynchronizationImpl$SyncInformationsListener extends SynchronizationImpl$SyncListener {
	final SynchronizationImpl synchronizationImpl;
	SynchronizationImpl$SyncInformationsListener(SynchronizationImpl paramSynchronizationImpl) {
        super(paramSynchronizationImpl);
        this.synchronizationImpl = paramSynchronizationImpl;
    }

    @Override
    public final void unregisterListeners() {
        // Nothing to do here: each observer is unregistered once its result has arrived
    }

    @Override
    protected final void handleResult(OperationResult result) {
        // mResult is shared with onSyncState below, so it counts arrivals from both sources.
        mResult++;

        // Example: the pending count arrives first and is held back at count 1. The storage answer
        // then brings the count to 2 and is forwarded, and its extras point to the same
        // syncInformations object, which already carries the pending count.
        if (mResult >= 2) {
        	this.synchronizationImpl.handleResult(result);
        }

        // The user-directory observer is removed whether or not the result was forwarded, and a
        // UserDirectoryException here is ignored.
        try {
            if (this.synchronizationImpl.sdkAccess.getUserDirectory() != null) {
                this.synchronizationImpl.sdkAccess.getUserDirectory().unregisterObserver(this);
            }
        } catch (UserDirectoryException e) {
        }
    }

    @Override
    public void onSyncState(SyncState state, Map<SyncStateKey, Object> params) {
        // This override replaces the parent's handler, so start, end and suspension states are not
        // reported by this listener.
        if (state == SyncState.GET_PENDING_COUNT) {
            OperationResult result = new OperationResult();
            // Code 3 stays when the count key is missing, syncInformations is null or the value is
            // null.
            result.setResultCode(3);
            if (params != null && params.containsKey(SyncStateKey.PENDING_COUNT)) {
            	if(this.synchronizationImpl.syncInformations!=null){
            		Long pendingCount = (Long) params.get(SyncStateKey.PENDING_COUNT);
                	if (pendingCount != null) {
                		// intValue keeps only the low 32 bits of the Long.
                		this.synchronizationImpl.syncInformations.setPendingCount(pendingCount.intValue());
                		result.setResultCode(0);

                		HashMap<String, Object> resultMap = new HashMap<String, Object>();
                		resultMap.put("nab_sync_informations", this.synchronizationImpl.syncInformations);
                		result.setExtras(resultMap);
                	}
            	}
            	

            }

            mResult++;

            if (mResult >= 2) {
            	this.synchronizationImpl.handleResult(result);
            }

            try {
                if (this.synchronizationImpl.sdkAccess.getSyncLauncher() != null) {
                	this.synchronizationImpl.sdkAccess.getSyncLauncher().unregisterSyncObserver(this);
                }
            } catch (SyncException e) {
            }
        }
    }
}
