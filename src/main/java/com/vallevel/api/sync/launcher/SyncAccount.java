package com.vallevel.api.sync.launcher;

import java.io.Serializable;

/**
 * A device contacts account that the sync covers.
 */
public class SyncAccount implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String accountDisplayName;
    private final String accountName;
    private final String accountType;
    private final boolean isDefault;
    private final boolean readWrite;

    public SyncAccount(String accountDisplayName, String accountName, String accountType, boolean isDefault, boolean readWrite) {
        this.accountDisplayName = accountDisplayName;
        this.accountName = accountName;
        this.accountType = accountType;
        this.isDefault = isDefault;
        this.readWrite = readWrite;
    }

    public String getAccountDisplayName() {
        return accountDisplayName;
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

    public boolean isReadWrite() {
        return readWrite;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SyncAccount && String.valueOf(accountName).equals(((SyncAccount) o).accountName)
                && String.valueOf(accountType).equals(((SyncAccount) o).accountType);
    }

    @Override
    public int hashCode() {
        return String.valueOf(accountName).hashCode() * 31 + String.valueOf(accountType).hashCode();
    }
}
