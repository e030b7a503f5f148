/*
 * Declares the synchronizer's operations: starting and cancelling a sync, reading and setting the
 * synced accounts, fetching sync informations, and the network, roaming and auto-sync settings.
 * All but tryToConnect declare NabException.
 */
package com.minonia.syncdrive.android.nab.api;

import com.bridato.syncdrive.android.model.nab.exceptions.NabException;

import java.util.List;
import java.util.Map;

/**
 * The contacts synchronizer: runs syncs, keeps the synced accounts and the sync settings.
 */
public interface SynchronizationApi {
    /**
     * Gives back a result and also takes an observer. WsgServiceAsyncTask.run passes a non-null
     * returned result to onEnd itself.
     */
    OperationResult initiateSyncNow(Map<String, Object> syncParams, ISyncProgressListener progressListener,
            IOperationObserver operationObserver) throws NabException;

    void cancelOngoingSyncOp() throws NabException;

    List<NabAccount> getSyncAccounts() throws NabException;

    OperationResult setSyncAccounts(List<NabAccount> accounts, IOperationObserver operationObserver) throws NabException;

    /**
     * Returns nothing, so the sync informations arrive only through the observer.
     */
    void retrieveSyncInformations(IOperationObserver operationObserver, boolean readPendingCount) throws NabException;

    void setNetWork(boolean wifiOnly) throws NabException;

    void setAllowRoaming(boolean allowRoaming) throws NabException;

    void setAutoSync(boolean activate, IOperationObserver observer) throws NabException;

    boolean isAutoSyncEnabled() throws NabException;

    boolean isSyncing() throws NabException;

    boolean tryToConnect();
}
