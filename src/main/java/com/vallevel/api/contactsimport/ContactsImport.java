package com.vallevel.api.contactsimport;

import com.vallevel.api.ApiException;

import java.util.List;

/**
 * The device contacts accounts that contacts backup can read from and restore into.
 */
public interface ContactsImport {

    /** Writable accounts. */
    int ACCOUNTS_WRITABLE = 1;
    /** Every account, read-only ones included. */
    int ACCOUNTS_ALL = 2;

    List<Account> getAccounts(int which) throws ApiException;

    void setAccountFilePath(String accountFilePath) throws ApiException;
}
