package com.minonia.syncdrive.android.nab.vox;

import com.vallevel.api.userdirectory.UserState;

/**
 * Answers a remote accounts request: code 0 with the accounts under "remote_accounts", 7 when the
 * sign-in was refused, 3 otherwise.
 */
class RemoteAccessImpl$RemoteAccountsListener extends RemoteAccessImpl$UserDirectoryListener {

    RemoteAccessImpl$RemoteAccountsListener(RemoteAccessImpl remoteAccess) {
        super(remoteAccess, UserState.RETRIEVE_REMOTE_ACCOUNTS, "remote_accounts");
    }
}
