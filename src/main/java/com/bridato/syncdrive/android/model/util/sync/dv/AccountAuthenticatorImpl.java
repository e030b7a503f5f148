/*
 * Implements the Android account authenticator, with most operations left as stubs that return
 * null. When accountManagerUtils reports no account, adding one returns an intent that opens the
 * app's launcher activity. That intent carries the AccountManager response so the activity can
 * report how the add ended. When an account already exists, the add reports an error to the
 * response and shows a toast on the main thread. Before an account is removed, the ch_prefs
 * preferences are wiped and NabManager is logged out, unless that file's logout flag is already
 * set to true.
 */
package com.bridato.syncdrive.android.model.util.sync.dv;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.bridato.syncdrive.android.model.R;
import com.bridato.syncdrive.android.model.nab.exceptions.NabException;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.minonia.android.vault.sync.AccountManagerUtils;
import com.minonia.syncdrive.android.nab.NabManager;
import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AccountAuthenticatorImpl extends AbstractAccountAuthenticator {

    private final Context context;
    private final Log log;
    /**
     * Read by the Runnable posted in addAccount to build the account-already-exists toast.
     */
    final ToastFactory toastFactory;
    private final AccountManagerUtils accountManagerUtils;
    private final NabManager nabManager;

    @Inject
    public AccountAuthenticatorImpl(Context context, Log log, ToastFactory toastFactory, AccountManagerUtils accountManagerUtils, NabManager nabManager) {
        // AbstractAccountAuthenticator requires a Context in its constructor.
        super(context);
        this.context = context;
        this.log = log;
        this.toastFactory = toastFactory;
        this.accountManagerUtils = accountManagerUtils;
        this.nabManager = nabManager;
    }

    /**
     * This and the next five overrides do nothing and return null: confirming credentials, tokens,
     * token labels, updating credentials, editing properties and feature checks are not handled
     * here.
     */
    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        return null;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                    Bundle options) {
        return null;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        return null;
    }

    @Override
    public Bundle getAccountRemovalAllowed(AccountAuthenticatorResponse response, Account account) throws NetworkErrorException {
        // The base class decides whether removal is allowed, and its bundle is returned unchanged,
        // so the cleanup below never changes that answer.
        Bundle result = super.getAccountRemovalAllowed(response, account);
        if (result.getBoolean("booleanResult")) {
            SharedPreferences preferences = context.getSharedPreferences("ch_prefs", Context.MODE_PRIVATE);
            // A missing logout key reads as false, so cleanup runs unless the flag is stored as
            // true. clear() also removes the logout key itself, so the flag does not survive a
            // cleanup.
            if (!preferences.getBoolean("logout", false)) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.clear();
                // commit() writes synchronously, so the preferences are already empty when logout2
                // runs.
                editor.commit();
                try {
                    // Only NabException is caught; any other runtime exception from logout2
                    // escapes this method.
                    nabManager.logout2();
                } catch (NabException nabException) {
                    // a failed logout does not block the account removal
                }
            }
        }
        return result;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response,
                             String accountType,
                             String authTokenType,
                             String[] requiredFeatures,
                             Bundle options) {
        Bundle result = null;

        // result stays null in the already-exists branch, which reports through response.onError
        // instead.
        if (!accountManagerUtils.hasAccount()) {
            result = new Bundle();
            Context applicationContext = context.getApplicationContext();
            Intent intent = applicationContext.getPackageManager().getLaunchIntentForPackage(applicationContext.getPackageName());
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // CLEAR_TASK only takes effect together with NEW_TASK; together they replace any
            // existing task of the app with a fresh launcher activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The response travels inside the intent so the launched activity can report the
            // outcome of the add.
            intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);

            result.putParcelable(AccountManager.KEY_INTENT, intent);
        } else {
            // only one account is supported
            response.onError(4, "only_one_account");
            // The message is read on the calling thread; the Runnable only shows it.
            final String message = this.context.getString(R.string.account_already_exists);
            // Toasts need a thread with a Looper, and addAccount can be called on a binder thread,
            // so the toast is posted to the main looper.
            new Handler(context.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    toastFactory.makeToast(message, Toast.LENGTH_LONG).show();
                }
            });
        }
        return result;
    }
}
