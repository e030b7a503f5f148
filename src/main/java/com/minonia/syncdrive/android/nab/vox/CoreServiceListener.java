/*
 * Attaches a UserDirectoryObserver to the SDK's user directory and detaches it, for the subclasses
 * that observe requests. Both calls do nothing when SdkAccess has no user directory yet. Both
 * swallow UserDirectoryException, so callers never see a failure. Subclasses call registerObserver
 * from their constructor and unregisterObserver once their state arrives.
 */
package com.minonia.syncdrive.android.nab.vox;

import com.minonia.util.Log;
import com.vallevel.api.userdirectory.UserDirectoryException;
import com.vallevel.api.userdirectory.UserDirectoryObserver;

/**
 * Observes the SDK's user directory for one remote access request.
 */
class CoreServiceListener {

    final Log log;
    final SdkAccess sdkAccess;

    CoreServiceListener(Log log, SdkAccess sdkAccess) {
        this.log = log;
        this.sdkAccess = sdkAccess;
    }

    final void registerObserver(UserDirectoryObserver observer) {
        try {
            if (sdkAccess.getUserDirectory() != null) {
                sdkAccess.getUserDirectory().registerObserver(observer);
            }
        } catch (UserDirectoryException e) {
            // the request then fails when the service stops
        }
    }

    final void unregisterObserver(UserDirectoryObserver observer) {
        try {
            if (sdkAccess.getUserDirectory() != null) {
                sdkAccess.getUserDirectory().unregisterObserver(observer);
            }
        } catch (UserDirectoryException e) {
            // already gone
        }
    }
}
