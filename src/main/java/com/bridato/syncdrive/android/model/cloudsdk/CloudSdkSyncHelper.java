package com.bridato.syncdrive.android.model.cloudsdk;

import android.content.Context;

import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerSync;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.EDataClassKey;
import com.minonia.cloudsdk.api.pdsync.EPDAccountFilter;
import com.minonia.cloudsdk.api.pdsync.event.IPDEventSyncManager;
import com.minonia.util.Log;

import javax.inject.Inject;

/**
 * Starts calendar backup and restore. Each call first loads the calendar accounts asynchronously,
 * and the accounts callback then starts the actual sync.
 */
public class CloudSdkSyncHelper extends CloudSdkBase {

    /**
     * The log prefix
     */
    static final String LOG_PREFIX = CloudSdkSyncHelper.class.getSimpleName() + " - ";

    /**
     * The constructor
     *
     * @param logger        the logger helper
     * @param context       the context
     * @param cloudSDK      the api - SDK
     */
    @Inject
    public CloudSdkSyncHelper(Log logger, Context context, CloudSDK cloudSDK) {
        super(logger, context, cloudSDK);
    }

    /**
     * If getting the sync manager or the accounts throws CloudSDKException, it is swallowed and
     * nothing is sent to the listener from here.
     */
    public final void backupCalendars(boolean byPassInternalCache, SDKListenerSync listener, EPDAccountFilter type) {
        // Only CloudSDKException is caught. A runtime failure, such as the cast to
        // IPDEventSyncManager failing, reaches the caller.
        try {
            //  The event sync manager
            IPDEventSyncManager eventSyncManager = (IPDEventSyncManager) cloudSdk.getPDSyncManager(null, EDataClassKey.CALENDAR);

            //  Load the registered calendars
            eventSyncManager.getAccounts(type, true, new BackupAccountsCallback(this, byPassInternalCache, eventSyncManager, listener, type));

        } catch (CloudSDKException e) {
            //  Do nothing
        }
    }


    /**
     * Restores the calendar events of the first calendar of the first matching account.
     *
     * @param byPassInternalCache   the flag to bypass SDK internal cache
     * @param listener              the listener callback
     * @param type                  the account filter
     */
    public final void restoreCalendars(boolean byPassInternalCache, SDKListenerSync listener, EPDAccountFilter type) {
        // This follows the same pattern as backupCalendars. A CloudSDKException here leaves the
        // listener without any callback.
        try {
            //  Event sync manager
            IPDEventSyncManager eventSyncManager = (IPDEventSyncManager) cloudSdk.getPDSyncManager(null, EDataClassKey.CALENDAR);

            //  Load the accounts
            eventSyncManager.getAccounts(type, true, new RestoreAccountsCallback(this, byPassInternalCache, eventSyncManager, listener, type));

        } catch (CloudSDKException e) {
            //  Do nothing
        }
    }
}
