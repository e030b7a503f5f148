/*
 * Fetches the account's storage usage from the cloud SDK and blocks until the SDK's asynchronous
 * callback completes. After a successful fetch, it compares the new total and used space with the
 * figures stored in preferences. It clears the "remind me later" timestamp when those figures no
 * longer hold, then stores the new figures. updateUsage wraps getUsage for callers that only want
 * the stored figures refreshed, and it logs failures instead of rethrowing them when failures are
 * tolerated.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UsageManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.cloudsdk.UsageManagerCallback;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.resp.Usage;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.EDataClassKey;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UsageManagerImpl implements UsageManager {

    private final Log log;
    private final PreferencesEndPoint preferences;
    private final CloudSDK cloudSdk;

    @Inject
    public UsageManagerImpl(Log log, PreferencesEndPoint preferences, CloudSDK cloudSdk) {
        this.log = log;
        this.preferences = preferences;
        this.cloudSdk = cloudSdk;
    }

    @Override
    public final Usage getUsage(boolean tolerateFailure) throws ModelException {
        // This placeholder is returned in maintenance mode and for tolerated failures, and
        // preferences are not touched.
        Usage usage = new Usage(Long.MAX_VALUE, 0L);
        if (cloudSdk.isInMaintenanceMode()) {
            return usage;
        }
        UsageManagerCallback callback = new UsageManagerCallback();
        try {
            cloudSdk.getPDStorageManager(null, EDataClassKey.REPOSITORY)
                    .getInfo(callback);
        } catch (CloudSDKException e) {
            if (tolerateFailure) {
                // Only these two codes are tolerated; any other code, or tolerateFailure set to
                // false, is rethrown as a ModelException.
                switch (e.getCode()) {
                    case ERR_CANNOT_LOGIN:
                    case ERR_UNABLE_CONNECT:
                        return usage;
                }
            }
            throw new ModelException(e);
        }
        // getInfo reports back through the callback, so this loop polls it every 10 ms. Interrupts
        // are swallowed, and the wait lasts until the callback completes.
        while (!callback.isCompleted()) {
            try {
                Thread.sleep(10L);
            } catch (InterruptedException e2) {
            }
        }
        // A failure reported through the callback is thrown whatever tolerateFailure says.
        if (callback.getError() != null) {
            throw new ModelException("err_cannot_login",
                    callback.getError());
        }
        usage = callback.getUsage();
        if (!(usage == null || preferences == null)) {
            if (preferences.getLong("remind_me_later_time_stamp", 0L) != 0L) {
                // the reminder is reset once the stored storage figures no longer apply
                boolean storageChanged = true;
                long previousAllSpace = preferences.getLong("onlineStorageAll", -1L);
                // With a stored total of 100 and stored used space of 80, a new total of 100 and
                // used space of 60 clears the reminder. Used space of 90 keeps it, and a new total
                // of 200 clears it. With no stored total, only a drop in used space clears it.
                if (previousAllSpace == -1 || usage.getTotalSpace() == previousAllSpace) {
                    long previousUsedSpace = preferences.getLong("onlineStorageUsed", -1L);
                    if (previousUsedSpace != -1 && usage.getUsedSpace() < previousUsedSpace) {
                        // Used space dropped, so storageChanged stays true.
                    } else {
                        storageChanged = false;
                    }
                }
                if (storageChanged) {
                    preferences.remove("remind_me_later_time_stamp");
                }
            }
            // These figures become the baseline for the next comparison.
            preferences.putLong("onlineStorageAll", usage.getTotalSpace());
            preferences.putLong("onlineStorageUsed", usage.getUsedSpace());
        }
        return usage;
    }

    @Override
    public final void updateUsage(boolean tolerateFailure) throws ModelException {
        try {
            // The returned usage is discarded; the call is made only for its preference updates.
            getUsage(tolerateFailure);
        } catch (ModelException e) {
            log.w("UsageManagerImpl", "usage not updated: %s", e.getCode());
            if (!tolerateFailure) {
                throw e;
            }
        }
    }
}
