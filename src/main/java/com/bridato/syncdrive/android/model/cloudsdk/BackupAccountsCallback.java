package com.bridato.syncdrive.android.model.cloudsdk;

import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerSync;
import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.pdsync.EPDAccountFilter;
import com.minonia.cloudsdk.api.pdsync.EPDSyncProfile;
import com.minonia.cloudsdk.api.pdsync.EPDSyncResultCode;
import com.minonia.cloudsdk.api.pdsync.PDSyncManagerException;
import com.minonia.cloudsdk.api.pdsync.event.IPDEventSyncManager;
import com.minonia.cloudsdk.api.pdsync.event.PDEventSyncParameter;

import java.util.List;

/**
 * Second step of backupCalendars. It receives the account list, backs up the first account, and
 * falls back to all accounts when the local filter finds none.
 */
class BackupAccountsCallback implements IPDEventSyncManager.IPDCalendarAccountsCallback {

    /**
     * The reference to the listener
     */
    final SDKListenerSync listener;

    /**
     * The reference to the helper
     */
    final CloudSdkSyncHelper helper;

    /**
     * The reference to the SDK account manager
     */
    final IPDEventSyncManager syncManager;

    /**
     * The flag to bypass SDK internal cache
     */
    final boolean forceNewSync;

    /**
     * The account filter
     */
    final EPDAccountFilter accountFilter;

    /**
     * Constructor
     *
     * @param helper        the helper for sync tasks
     * @param forceNewSync  the flag to bypass SDK internal cache
     * @param syncManager   the sync manager instance
     * @param listener      the listener callback to notify status during sync operation
     * @param accountFilter the account type
     */
    BackupAccountsCallback(CloudSdkSyncHelper helper, boolean forceNewSync, IPDEventSyncManager syncManager, SDKListenerSync listener, EPDAccountFilter accountFilter) {
        this.helper = helper;
        this.forceNewSync = forceNewSync;
        this.syncManager = syncManager;
        this.listener = listener;
        this.accountFilter = accountFilter;
    }

    /**
     * Failure to load the accounts reaches the listener as an error.
     */
    @Override
    public void onError(PDSyncManagerException repositoryError) {
        helper.handler.sendSyncMessage(11, 1, null, null, null, repositoryError, listener);
    }

    /**
     * A null list is handled like an empty one.
     */
    @Override
    public void onEnd(List<IPDEventSyncManager.IPDCalendarAccount> calendarAccounts) {
        //  Check empty
        if (calendarAccounts != null && !calendarAccounts.isEmpty()) {

            //  Load the parameter set
            PDEventSyncParameter pdEventSyncParameter = new PDEventSyncParameter();
            // Only the first account is backed up; any further accounts in the list are ignored.
            pdEventSyncParameter.setAccount(calendarAccounts.get(0).getId());
            pdEventSyncParameter.forceNewSync(forceNewSync);

            try {
                // If synchronize throws CloudSDKException, the listener gets it as an error.
                syncManager.synchronize(EPDSyncProfile.BACKUP, pdEventSyncParameter, new BackupSyncCallback(this));
            } catch (CloudSDKException e) {
                //  Call notifier
                helper.handler.sendSyncMessage(11, 1, null, null, null, new PDSyncManagerException(e), listener);
            }
        } else {

            //  Call notifier
            helper.handler.sendSyncMessage(11, 0, null, null, EPDSyncResultCode.CALENDAR_NOT_AVAILABLE, null, listener);

            //  Check type of filter to retry
            if (accountFilter == EPDAccountFilter.TYPE_LOCAL) {
                // Retries at most once. The retry uses TYPE_ALL, so an empty second result does
                // not retry again. In that case the listener gets CALENDAR_NOT_AVAILABLE twice,
                // and it receives the first one before the retry starts.
                helper.backupCalendars(forceNewSync, listener, EPDAccountFilter.TYPE_ALL);
            }
        }
    }
}
