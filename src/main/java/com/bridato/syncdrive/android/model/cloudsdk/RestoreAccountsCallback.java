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
 * Second step of restoreCalendars. It restores one calendar from the first account, and falls back
 * to all accounts when the local filter finds none.
 */
class RestoreAccountsCallback implements IPDEventSyncManager.IPDCalendarAccountsCallback {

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
    RestoreAccountsCallback(CloudSdkSyncHelper helper, boolean forceNewSync, IPDEventSyncManager syncManager, SDKListenerSync listener, EPDAccountFilter accountFilter) {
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
     * This requires the first account to have at least one calendar. Only that first calendar is
     * restored.
     */
    @Override
    public void onEnd(List<IPDEventSyncManager.IPDCalendarAccount> calendarAccounts) {
        //  Check empty
        if (calendarAccounts != null && !calendarAccounts.isEmpty() && !calendarAccounts.get(0).getCalendars().isEmpty()) {


            //  Load the first calendar available in the account
            IPDEventSyncManager.IPDCalendar calendar = calendarAccounts.get(0).getCalendars().get(0);

            //  Load parameter
            PDEventSyncParameter pdEventSyncParameter = new PDEventSyncParameter();
            // Restore targets a single calendar id, while backup targets a whole account id.
            pdEventSyncParameter.setCalendar(calendar.getId());
            pdEventSyncParameter.forceNewSync(forceNewSync);

            try {
                // If synchronize throws CloudSDKException, the listener gets it as an error.
                syncManager.synchronize(EPDSyncProfile.RESTORE, pdEventSyncParameter, new RestoreSyncCallback(this));
            } catch (CloudSDKException e) {
                //  Call notifier
                helper.handler.sendSyncMessage(11, 1, null, null, null, new PDSyncManagerException(e), listener);
            }
        } else {

            //  Call notifier
            helper.handler.sendSyncMessage(11, 0, null, null, EPDSyncResultCode.CALENDAR_NOT_AVAILABLE, null, listener);

            //  Check type of filter to retry
            if (accountFilter == EPDAccountFilter.TYPE_LOCAL) {
                // Retries at most once, with TYPE_ALL. An empty second result sends
                // CALENDAR_NOT_AVAILABLE again.
                helper.restoreCalendars(forceNewSync, listener, EPDAccountFilter.TYPE_ALL);
            }
        }
    }
}
