/*
 * Manages the app's single account in the Android account manager. createAccount builds the
 * account from the name and type string resources. addAccount checks for an existing account of
 * that type before adding one, and removeAccount deletes the account with that name and type. The
 * remaining methods pass queries straight through to AccountManager.
 */
package com.minonia.android.vault.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;
import android.annotation.SuppressLint;
import android.content.Context;

import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AccountManagerUtils
{
    @Inject
    protected Log mLog;

    private final Context context;

    @Inject
    public AccountManagerUtils(final Context ctx, final Log log)
    {
        this.context = ctx;
        this.mLog = log;
    }

    @SuppressLint("MissingPermission")
    public final void removeAccount()
    {
        try
        {
            // Removal starts with no callback or handler, and any exception is swallowed, so
            // callers get no signal of failure.
            AccountManager.get(this.context).removeAccount(createAccount(), null, null);
        }
        catch (Exception ex)
        {
            // Removal failures are ignored
        }
    }

    public final boolean addAccount()
    {
        boolean result = false;
        // Skipping when an account of this type already exists keeps addAccount from creating
        // duplicates; in that case it returns false.
        if (!hasAccount())
        {
            Account account = createAccount();
            try
            {
                result = AccountManager.get(this.context).addAccountExplicitly(account, null, null);
            }
            catch (SecurityException ex)
            {
                // Not permitted: the account is not added
            }
        }
        return result;
    }

    public final boolean hasAccount()
    {
        return getAccount() != null;
    }

    public final Account getAccount()
    {
        AccountManager manager = AccountManager.get(this.context);
        Account[] accounts = manager.getAccountsByType(this.context.getString(R$string.accountType));

        Account accountDV = null;
        if (accounts.length > 0)
        {
            // When several accounts share the type, only the first one returned is used; when
            // there are none, the method returns null.
            accountDV = accounts[0];
        }
        return accountDV;
    }

    public final AuthenticatorDescription[] getAuthenticatorDescriptions()
    {
        return AccountManager.get(this.context).getAuthenticatorTypes();
    }

    public final Account[] getAccounts()
    {
        return AccountManager.get(this.context).getAccounts();
    }

    public final Account[] getAccountsByType(String accountType)
    {
        return AccountManager.get(this.context).getAccountsByType(accountType);
    }

    public final Account createAccount()
    {
        return new Account(this.context.getString(R$string.accountName), this.context.getString(R$string.accountType));
    }
}
