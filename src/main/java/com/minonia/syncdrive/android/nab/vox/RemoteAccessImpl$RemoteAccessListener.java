/*
 * Observes the SDK's remote access API for the answer to one activity refresh. The constructor
 * registers the listener, so it is live before the request goes out. On REFRESH_ACTIVITY it
 * unregisters, maps the response to counts per activity period, and hands the result to
 * RemoteAccessImpl.completeOperation. Any other state is ignored.
 */
package com.minonia.syncdrive.android.nab.vox;

import com.minonia.syncdrive.android.nab.api.ENabActivityPeriod;
import com.minonia.syncdrive.android.nab.api.INabActivityPeriod;
import com.minonia.syncdrive.android.nab.api.OperationResult;
import com.vallevel.api.userdirectory.UserDirectoryObserver;
import com.vallevel.api.userdirectory.UserDirectoryRetCode;
import com.vallevel.api.userdirectory.UserState;
import com.vallevel.api.userdirectory.UserStateKey;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers a contacts activity refresh: code 0 with the counts per period as data, 7 when the
 * sign-in was refused, 3 otherwise.
 */
class RemoteAccessImpl$RemoteAccessListener implements UserDirectoryObserver {

    /** The count of changed contacts over one period. */
    static final class ActivityPeriod implements INabActivityPeriod {
        private static final long serialVersionUID = 1L;
        private final int count;

        ActivityPeriod(int count) {
            this.count = count;
        }

        @Override
        public int getCount() {
            return count;
        }
    }

    final RemoteAccessImpl remoteAccess;

    RemoteAccessImpl$RemoteAccessListener(RemoteAccessImpl remoteAccess) {
        this.remoteAccess = remoteAccess;
        // Without a remote access API nothing is registered, so this listener hears no state.
        if (remoteAccess.sdkAccess.getRemoteAccess() != null) {
            remoteAccess.sdkAccess.getRemoteAccess().registerObserver(this);
        }
    }

    final void release() {
        if (remoteAccess.sdkAccess.getRemoteAccess() != null) {
            remoteAccess.sdkAccess.getRemoteAccess().unregisterObserver(this);
        }
    }

    @Override
    public void onUserState(UserState state, Map<UserStateKey, Object> params) {
        // Other states leave the listener registered so it keeps waiting for its own.
        if (state != UserState.REFRESH_ACTIVITY) {
            return;
        }
        // Unregistering first means a second REFRESH_ACTIVITY can't complete the operation twice.
        release();
        OperationResult result = new OperationResult();
        UserDirectoryRetCode code = (UserDirectoryRetCode) params.get(UserStateKey.ERROR_CODE);
        if (code == UserDirectoryRetCode.NO_ERROR) {
            HashMap<ENabActivityPeriod, INabActivityPeriod> activities = new HashMap<ENabActivityPeriod, INabActivityPeriod>();
            Object counts = params.get(UserStateKey.RESPONSE_VALUE);
            // A response that is not a Map yields an empty activity map.
            if (counts instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) counts).entrySet()) {
                    try {
                        // Each key is matched by its string form against the enum constant names.
                        // A name with no constant throws IllegalArgumentException and is skipped.
                        // Counts are taken with intValue, so 12.7 becomes 12.
                        activities.put(ENabActivityPeriod.valueOf(String.valueOf(entry.getKey())),
                                new ActivityPeriod(((Number) entry.getValue()).intValue()));
                    } catch (IllegalArgumentException e) {
                        // a period the app does not show
                    }
                }
            }
            result.setData(activities);
        } else {
            // A missing error code is null, which is not NO_ERROR, so it falls here and gives 3,
            // like any code other than ERROR_AUTHENTICATION.
            result.setResultCode(code == UserDirectoryRetCode.ERROR_AUTHENTICATION ? 7 : 3);
        }
        remoteAccess.completeOperation(result);
    }
}
