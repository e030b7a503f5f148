/*
 * Holds one device contacts account for contacts backup: its display name, account name and type,
 * whether it is the default and writable, whether it is synced, and its contact count. Only the
 * synced flag can change after construction; everything else, the count included, is fixed by the
 * constructor.
 */
package com.minonia.syncdrive.android.nab.api;

import java.io.Serializable;

/**
 * A contacts account of the device (Google, phone, SIM...) as contacts backup sees it: whether it
 * is synced and how many of its contacts are.
 */
public class NabAccount implements Serializable {

    private final String displayName;
    private final String accountName;
    private final String accountType;
    private final boolean isDefault;
    private final boolean readWrite;
    /**
     * This is the one mutable field, and it changes only through setSynced.
     */
    private boolean synced;
    private int contactsCount;

    public NabAccount(String displayName, String accountName, String accountType, boolean isDefault, boolean readWrite,
            boolean synced) {
        // Without a count, the account starts with zero contacts.
        this(displayName, accountName, accountType, isDefault, readWrite, synced, 0);
    }

    public NabAccount(String displayName, String accountName, String accountType, boolean isDefault, boolean readWrite,
            boolean synced, int contactsCount) {
        this.displayName = displayName;
        this.accountName = accountName;
        this.accountType = accountType;
        this.isDefault = isDefault;
        this.readWrite = readWrite;
        this.synced = synced;
        this.contactsCount = contactsCount;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Returns the same value as getDisplayName.
     */
    public String getAccountDisplayName() {
        return displayName;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountType() {
        return accountType;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean getIsReadWrite() {
        return readWrite;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public int getContactsCount() {
        return contactsCount;
    }

    @Override
    public String toString() {
        // For example, account name me, type phone, synced, with 12 contacts gives
        // NabAccount{me/phone, synced=true, count=12}; the display name is left out.
        return "NabAccount{" + accountName + "/" + accountType + ", synced=" + synced + ", count=" + contactsCount + "}";
    }
}
