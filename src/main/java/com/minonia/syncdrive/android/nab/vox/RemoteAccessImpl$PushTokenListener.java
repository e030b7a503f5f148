/*
 * Turns the user directory's answer to a push token request into an OperationResult for the
 * observer waiting in the RemoteAccessImpl that created this listener. The constructor calls
 * registerObserver(this), so the listener is in place before RemoteAccessImpl issues the SDK call.
 * The SET_PUSH_TOKEN state makes the listener unregister itself and pass the result to
 * completeOperation.
 */
package com.minonia.syncdrive.android.nab.vox;

import com.vallevel.api.userdirectory.UserDirectoryException;
import com.vallevel.api.userdirectory.UserDirectoryObserver;
import com.vallevel.api.userdirectory.UserDirectoryRetCode;
import com.vallevel.api.userdirectory.UserState;
import com.vallevel.api.userdirectory.UserStateKey;
import com.minonia.syncdrive.android.nab.api.OperationResult;

import java.util.Map;

class RemoteAccessImpl$PushTokenListener extends CoreServiceListener implements
        UserDirectoryObserver {
    final RemoteAccessImpl remoteAccess;

    public RemoteAccessImpl$PushTokenListener(RemoteAccessImpl remoteAccessImpl) {
        super(remoteAccessImpl.log, remoteAccessImpl.sdkAccess);
        remoteAccess = remoteAccessImpl;
        registerObserver(this);
    }

    @Override
    public void onUserState(UserState state,
            Map<UserStateKey, Object> returnValue) {
        // Other states belong to other requests, and this listener stays registered until its own
        // state arrives.
        if (state != UserState.SET_PUSH_TOKEN) {
            return;
        }

        try {
            // Unregistering comes first so a later SET_PUSH_TOKEN callback does not reach a
            // request that has already ended. A failure to unregister is ignored, and the result
            // is still delivered.
            remoteAccess.sdkAccess.getUserDirectory().unregisterObserver(this);
        } catch (UserDirectoryException userdirectoryexception) {
        }

        if (remoteAccess.observer != null) {
            // Error codes map as follows: NO_ERROR gives 0 with the response value as data,
            // ERROR_AUTHENTICATION gives 7, and any other code gives 3.
            UserDirectoryRetCode userdirectoryretcode = (UserDirectoryRetCode) returnValue.get(UserStateKey.ERROR_CODE);
            OperationResult operationresult = new OperationResult();
            if (userdirectoryretcode.equals(UserDirectoryRetCode.NO_ERROR)) {
                operationresult.setResultCode(0);
                operationresult.setData(returnValue.get(UserStateKey.RESPONSE_VALUE));
            } else {
                if (userdirectoryretcode == UserDirectoryRetCode.ERROR_AUTHENTICATION) {
                    operationresult.setResultCode(7);
                } else {
                    operationresult.setResultCode(3);
                }
            }
            // The null check above runs without the lock, and completeOperation checks the
            // observer again under it.
            remoteAccess.completeOperation(operationresult);
        }
    }
}
