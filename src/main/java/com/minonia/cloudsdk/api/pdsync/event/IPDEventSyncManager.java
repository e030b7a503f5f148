/*
 * Calendar synchronisation. getAccounts lists the calendar accounts matching an EPDAccountFilter,
 * taking a withCalendars flag, and answers through IPDCalendarAccountsCallback. synchronize runs
 * an EPDSyncProfile with a PDEventSyncParameter and reports through IPDEventSyncCallback; cancel
 * comes from IPDSyncManager.
 */
package com.minonia.cloudsdk.api.pdsync.event;

import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.pdsync.EPDAccountFilter;
import com.minonia.cloudsdk.api.pdsync.EPDSyncProfile;
import com.minonia.cloudsdk.api.pdsync.EPDSyncResultCode;
import com.minonia.cloudsdk.api.pdsync.IPDSyncManager;
import com.minonia.cloudsdk.api.pdsync.IPDSyncProgressInfo;
import com.minonia.cloudsdk.api.pdsync.PDSyncManagerException;

import java.util.List;

public interface IPDEventSyncManager extends IPDSyncManager {

    void getAccounts(EPDAccountFilter filter, boolean withCalendars, IPDCalendarAccountsCallback callback) throws CloudSDKException;

    void synchronize(EPDSyncProfile profile, PDEventSyncParameter parameter, IPDEventSyncCallback callback) throws CloudSDKException;

    interface IPDCalendar {
        String getId();

        String getName();
    }

    interface IPDCalendarAccount {
        String getId();

        String getName();

        List<IPDCalendar> getCalendars();
    }

    /**
     * The caller gets the account list in onEnd or a PDSyncManagerException in onError.
     */
    interface IPDCalendarAccountsCallback {
        void onEnd(List<IPDCalendarAccount> accounts);

        void onError(PDSyncManagerException error);
    }

    /**
     * onItemError concerns one item and onError the whole run; onProgress pairs an item with
     * processed and total counts, and onEnd carries the EPDSyncResultCode.
     */
    interface IPDEventSyncCallback {
        void onStart();

        void onProgress(IPDItem item, IPDSyncProgressInfo info);

        void onItemError(IPDItem item, PDSyncManagerException error);

        void onEnd(EPDSyncResultCode code);

        void onError(PDSyncManagerException error);
    }
}
