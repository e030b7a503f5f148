/*
 * Android service exposing the injected account authenticator's binder to the system account
 * manager.
 */
package com.minonia.android.vault.sync;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.IBinder;

import com.minonia.android.dagger.tools.InjectedService;

import javax.inject.Inject;

public class AccountAuthenticatorService extends InjectedService
{

    @Inject
    protected AbstractAccountAuthenticator mAbstractAccountAuthenticator;

    @Override
    public IBinder onBind(final Intent intent)
    {
        // Only the standard authenticator action gets a binder; any other action is refused with
        // null.
        return intent.getAction().equals(AccountManager.ACTION_AUTHENTICATOR_INTENT) ? mAbstractAccountAuthenticator.getIBinder() : null;
    }
}
