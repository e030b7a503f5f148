/*
 * Wraps a device contacts account for the sync launcher and makes two accounts equal when their
 * names and types match, so they can key maps such as the per-source item counts in a sync
 * history.
 */
package com.vallevel.api.sync.launcher;

import com.vallevel.api.contactsimport.Account;

/**
 * A device contacts account that the sync covers; two are the same account when their names and
 * types are.
 */
public class SyncAccount extends Account {

    private static final long serialVersionUID = 1L;

    public SyncAccount(String accountDisplayName, String accountName, String accountType, boolean isDefault, boolean readWrite) {
        super(accountDisplayName, accountName, accountType, isDefault, readWrite);
    }

    public boolean isReadWrite() {
        return getIsReadWrite();
    }

    @Override
    public boolean equals(Object o) {
        // Names and types pass through String.valueOf, so a null name compares as the text "null"
        // instead of throwing; the display name, default flag and read-write flag are ignored.
        return o instanceof SyncAccount && String.valueOf(getAccountName()).equals(String.valueOf(((SyncAccount) o).getAccountName()))
                && String.valueOf(getAccountType()).equals(String.valueOf(((SyncAccount) o).getAccountType()));
    }

    @Override
    public int hashCode() {
        // Hashes the same two strings that equals compares, so equal accounts hash alike: a name
        // hash a and a type hash b give a * 31 + b, with int overflow wrapping.
        return String.valueOf(getAccountName()).hashCode() * 31 + String.valueOf(getAccountType()).hashCode();
    }
}
