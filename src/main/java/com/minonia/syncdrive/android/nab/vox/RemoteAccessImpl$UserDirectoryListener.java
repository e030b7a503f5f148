/*
 * Waits for one UserState from the SDK's user directory and turns it into the operation's result.
 * It registers itself through CoreServiceListener when built. On its state it unregisters, builds
 * the extras from RESPONSE_VALUE, and passes the result to RemoteAccessImpl.completeOperation. Any
 * other state is ignored.
 */
package com.minonia.syncdrive.android.nab.vox;

import com.minonia.syncdrive.android.nab.api.OperationResult;
import com.vallevel.api.userdirectory.UserDirectoryObserver;
import com.vallevel.api.userdirectory.UserDirectoryRetCode;
import com.vallevel.api.userdirectory.UserState;
import com.vallevel.api.userdirectory.UserStateKey;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers one user directory request (endpoints, account): code 0 with the answer under the given
 * key (or, without a key, the answer's own values), 7 when the sign-in was refused, 3 otherwise.
 */
class RemoteAccessImpl$UserDirectoryListener extends CoreServiceListener implements UserDirectoryObserver {

    final RemoteAccessImpl remoteAccess;
    /**
     * The only state this listener answers.
     */
    private final UserState state;
    /**
     * Null means the response is a map whose entries are copied into the extras.
     */
    private final String key;

    RemoteAccessImpl$UserDirectoryListener(RemoteAccessImpl remoteAccess, UserState state, String key) {
        super(remoteAccess.log, remoteAccess.sdkAccess);
        this.remoteAccess = remoteAccess;
        this.state = state;
        this.key = key;
        registerObserver(this);
    }

    @Override
    public void onUserState(UserState state, Map<UserStateKey, Object> params) {
        if (state != this.state) {
            return;
        }
        // Unregistering before completing keeps a repeated state from completing the operation
        // twice.
        unregisterObserver(this);
        OperationResult result = new OperationResult();
        UserDirectoryRetCode code = (UserDirectoryRetCode) params.get(UserStateKey.ERROR_CODE);
        if (code == UserDirectoryRetCode.NO_ERROR) {
            HashMap<String, Object> extras = new HashMap<String, Object>();
            if (key != null) {
                extras.put(key, params.get(UserStateKey.RESPONSE_VALUE));
            } else {
                @SuppressWarnings("unchecked")
                Map<String, Object> values = (Map<String, Object>) params.get(UserStateKey.RESPONSE_VALUE);
                extras.putAll(values);
            }
            result.setExtras(extras);
        } else {
            // ERROR_AUTHENTICATION gives 7. Any other code, including a missing (null) one, gives
            // 3.
            result.setResultCode(code == UserDirectoryRetCode.ERROR_AUTHENTICATION ? 7 : 3);
        }
        remoteAccess.completeOperation(result);
    }
}
