package com.vallevel.tools.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncAdapterType;

import com.vallevel.tools.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Device accounts of a provider, and the stored default account.
 */
public final class AccountToolsEx {

    private AccountToolsEx() {
    }

    /**
     * The device accounts whose type syncs the given provider; read-only when their sync adapter
     * does not upload.
     */
    public static List<ContactAccount> getAuthorityAccountsFromSystem(Context context, String authority) {
        List<ContactAccount> result = new ArrayList<ContactAccount>();
        AccountManager manager = AccountManager.get(context);
        SyncAdapterType[] adapters = ContentResolver.getSyncAdapterTypes();
        for (SyncAdapterType adapter : adapters != null ? adapters : new SyncAdapterType[0]) {
            if (!authority.equals(adapter.authority)) {
                continue;
            }
            for (Account account : manager.getAccountsByType(adapter.accountType)) {
                ContactAccount contactAccount = new ContactAccount(context, account.name, account.type,
                        !adapter.supportsUploading());
                if (!result.contains(contactAccount)) {
                    result.add(contactAccount);
                }
            }
        }
        return result;
    }

    /**
     * True when the accounts stored for that kind include a default one.
     */
    public static boolean hasDefaultAccountInPrefs(Context context, String prefsFileName, ContactAccount.AccountInPrefs kind) {
        SharedPreferencesManager prefs = new SharedPreferencesManager(context, prefsFileName);
        for (int i = 0; prefs.getString(kind + "_" + i + AccountTools.PREFS_SUFIX_NAME, null) != null; i++) {
            if (prefs.getBoolean(kind + "_" + i + AccountTools.PREFS_SUFIX_ISDEFAULT, false)) {
                return true;
            }
        }
        return false;
    }
}
