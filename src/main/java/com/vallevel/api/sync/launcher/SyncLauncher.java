package com.vallevel.api.sync.launcher;

import com.vallevel.api.ApiException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Runs contact syncs between the device and the cloud and keeps their settings and history.
 */
public interface SyncLauncher {

    void registerServiceObserver(ServiceObserver observer) throws SyncException;

    void registerSyncObserver(SyncObserver observer) throws SyncException;

    void unregisterSyncObserver(SyncObserver observer) throws SyncException;

    void setAccountFilePath(String accountFilePath) throws ApiException;

    Map<SyncDatabaseConfigKey, Object> getDataBaseConfiguration(SyncDatabase database) throws SyncException;

    void registerDatabase(SyncDatabase database, Map<SyncDatabaseConfigKey, Object> configuration) throws SyncException;

    Map<SyncConfigKey, Object> getSyncParameters() throws SyncException;

    void setSyncParameters(Map<SyncConfigKey, Object> parameters) throws SyncException;

    void setHttpHeaders(Map<String, String> headers) throws SyncException;

    List<SyncAccount> getContactSyncAccounts() throws SyncException;

    void setContactSyncAccounts(ArrayList<SyncAccount> accounts) throws SyncException;

    SyncHistoryList getHistory() throws SyncException;

    /**
     * Starts a sync on a worker thread; its observers hear START_SYNC, then END_SYNC.
     */
    void startSync(SyncProfile profile, SyncDatabase[] databases, SyncType type) throws SyncException;

    void resumeLastSync() throws SyncException;

    void stopSync(boolean suspend) throws SyncException;

    boolean isSyncing();

    /**
     * Counts the device changes not yet backed up; the observers hear GET_PENDING_COUNT.
     */
    void getPendingCount(SyncDatabase[] databases) throws SyncException;
}
