/*
 * A bound service that hands out an AbstractAccountAuthenticator binder to the account framework,
 * and only for the authenticator intent action. Its Authenticator answers every credential, token
 * and property request with null. hasFeatures is the one method that builds a reply: a Bundle
 * saying the account has none of the asked features.
 */
package com.minonia.syncdrive.android.nab.vox;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Authenticator of the local contacts account that SdkAccess creates when the device has no
 * writable contacts account, so restored contacts have an account to go into. Disabled until
 * SdkAccess enables it.
 */
public class NabDefAccountService extends Service {

    /**
     * Made in onCreate, which the framework runs before onBind, so onBind can use it without a
     * null check.
     */
    private Authenticator authenticator;

    @Override
    public void onCreate() {
        super.onCreate();
        authenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Any other action gets a null binder, so only the account framework can bind to the
        // authenticator.
        return AccountManager.ACTION_AUTHENTICATOR_INTENT.equals(intent.getAction()) ? authenticator.getIBinder() : null;
    }

    /**
     * The account needs no credentials: it only holds local contacts.
     */
    static final class Authenticator extends AbstractAccountAuthenticator {

        Authenticator(Context context) {
            super(context);
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            return null;
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                String[] requiredFeatures, Bundle options) {
            return null;
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
            return null;
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                Bundle options) throws NetworkErrorException {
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

        /**
         * Reports false for any feature list, including an empty one, so a lookup filtered by
         * features never picks this account.
         */
        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
            Bundle result = new Bundle();
            result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
            return result;
        }
    }
}
