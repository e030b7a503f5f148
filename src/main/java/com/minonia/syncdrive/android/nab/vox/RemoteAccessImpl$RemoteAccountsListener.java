package com.minonia.syncdrive.android.nab.vox;

import com.minonia.syncdrive.android.nab.api.OperationResult;
import com.vallevel.api.userdirectory.UserDirectoryObserver;
import com.vallevel.api.userdirectory.UserDirectoryRetCode;
import com.vallevel.api.userdirectory.UserState;
import com.vallevel.api.userdirectory.UserStateKey;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers a remote accounts request: code 0 with the accounts under "remote_accounts", 7 when the
 * sign-in was refused, 3 otherwise.
 */
class RemoteAccessImpl$RemoteAccountsListener extends CoreServiceListener implements UserDirectoryObserver {

    final RemoteAccessImpl remoteAccess;

    RemoteAccessImpl$RemoteAccountsListener(RemoteAccessImpl remoteAccess) {
        super(remoteAccess.log, remoteAccess.sdkAccess);
        this.remoteAccess = remoteAccess;
        registerObserver(this);
    }

    @Override
    public void onUserState(UserState state, Map<UserStateKey, Object> params) {
        if (state != UserState.RETRIEVE_REMOTE_ACCOUNTS) {
            return;
        }
        unregisterObserver(this);
        OperationResult result = new OperationResult();
        UserDirectoryRetCode code = (UserDirectoryRetCode) params.get(UserStateKey.ERROR_CODE);
        if (code == UserDirectoryRetCode.NO_ERROR) {
            HashMap<String, Object> extras = new HashMap<String, Object>();
            extras.put("remote_accounts", params.get(UserStateKey.RESPONSE_VALUE));
            result.setExtras(extras);
        } else {
            result.setResultCode(code == UserDirectoryRetCode.ERROR_AUTHENTICATION ? 7 : 3);
        }
        remoteAccess.completeOperation(result);
    }
}
