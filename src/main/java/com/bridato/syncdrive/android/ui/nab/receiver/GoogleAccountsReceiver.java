package com.bridato.syncdrive.android.ui.nab.receiver;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.torsavio.android.sync.provider.Settings;
import com.minonia.android.dagger.tools.InjectedBroadcastReceiver;
import com.minonia.android.vault.sync.AccountManagerUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Records the Google accounts on the device in the google_contacts_pref preferences when the app is provisioned
 */
public class GoogleAccountsReceiver extends InjectedBroadcastReceiver {
    public static final String GOOGLE_ACCOUNT_TYPE = "com.google";

    @Inject
    protected AccountManagerUtils mAccountManagerUtils;

    SharedPreferences sharedpreferences;

    HashMap<String, Boolean> googleAccounts;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // The receiver does nothing until the app.state setting is 1.
        if (isStateProvisioned(context)) {
            Account[] accountsList  =  mAccountManagerUtils.getAccountsByType(GOOGLE_ACCOUNT_TYPE);
            sharedpreferences = context.getSharedPreferences("google_contacts_pref", context.MODE_PRIVATE);
            if (sharedpreferences != null) {
                Map<String, String> tmpGoogleAccounts = new HashMap<String, String>();

                for (Account a : accountsList) {
                    tmpGoogleAccounts.put(a.name, a.type);
                }

                googleAccounts = (HashMap<String, Boolean>)sharedpreferences.getAll();
                SharedPreferences.Editor editor = sharedpreferences.edit();

                // accounts not yet stored are added with the value false
                for (Account account : accountsList) {
                    // Existing entries keep their stored value, so a flag already set to true is
                    // never reset. Accounts that have left the device are not removed.
                    if (!sharedpreferences.contains(account.name)) {
                        editor.putBoolean(account.name, false);
                    }
                }

                // commit writes synchronously before onReceive returns; its boolean result is
                // ignored.
                editor.commit();
            }

        }
    }

    /**
     * Determines whether the user is in the provisioned state
     * @param context the context
     * @return true if the app state setting is 1
     */
    public boolean isStateProvisioned(final Context context)
    {
        Integer isprovisioned = Settings.SettingsTable.getIntSetting(context.getContentResolver(), "app.state");
        if (isprovisioned != null && 1 == isprovisioned)
        {
            return true;

        }
        return false;
    }



}
