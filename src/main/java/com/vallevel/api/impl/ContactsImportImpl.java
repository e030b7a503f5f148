/*
 * Lists the device's contacts accounts for the SDK, keeping only writable ones unless all are
 * asked for. init must run first: it stores the application context both here and in SdkSession,
 * and getAccounts fails with ApiException(1) while that context is null. Each getAccounts call
 * parses the account configuration again, passing SdkSession.accountFilePath. setAccountFilePath
 * writes that shared path for every API of the session, so a new path takes effect on the next
 * call.
 */
package com.vallevel.api.impl;

import android.content.Context;
import android.content.Intent;

import com.bridato.syncdrive.android.ui.R;
import com.vallevel.api.ApiException;
import com.vallevel.api.ApiInstanceKey;
import com.vallevel.api.contactsimport.Account;
import com.vallevel.api.contactsimport.ContactsImport;
import com.vallevel.api.sync.launcher.ServiceObserver;
import com.vallevel.tools.account.AccountTools;
import com.vallevel.tools.account.ContactAccount;
import com.vallevel.tools.account.ContactAccountParserConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's view of the device contacts accounts, as the account configuration (the account
 * file, else the contact_accounts resource) selects them.
 */
public class ContactsImportImpl implements ContactsImport, IApiInstance, ServiceObserver {

    private Context context;

    @Override
    public void init(Context context, int mode) {
        // The application context, not the caller's, so the reference held here is not tied to
        // whichever component called init.
        this.context = context.getApplicationContext();
        SdkSession.context = this.context;
    }

    @Override
    public ApiInstanceKey getKey() {
        return ApiInstanceKey.CONTACTS_IMPORT;
    }

    @Override
    public void onApiEvent(Intent event) {
        // nothing is sent to this API
    }

    @Override
    public List<Account> getAccounts(int which) throws ApiException {
        if (context == null) {
            throw new ApiException(1);
        }
        ContactAccountParserConfig config = new ContactAccountParserConfig();
        config.loadAndParse(context, R.xml.contact_accounts, SdkSession.accountFilePath);
        List<Account> accounts = new ArrayList<Account>();
        for (ContactAccount account : AccountTools.getContactsAccounts(context, AccountTools.SYNC_PREFS_FILE_NAME, false,
                config.getContactAccountComponents(), config.getMode())) {
            // Any value of which other than ACCOUNTS_ALL keeps only accounts that are not
            // read-only. The account name serves as both display name and name, and the last
            // argument carries whether the account is writable.
            if (which == ACCOUNTS_ALL || !account.readOnly) {
                accounts.add(new Account(account.name, account.name, account.type, account.isDefault, !account.readOnly));
            }
        }
        return accounts;
    }

    @Override
    public void setAccountFilePath(String accountFilePath) throws ApiException {
        SdkSession.accountFilePath = accountFilePath;
    }
}
