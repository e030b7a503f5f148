/*
 * Immutable serializable account record: display name, name, type, whether it is the default and
 * whether it can be written.
 */
package com.vallevel.api.contactsimport;

import java.io.Serializable;

/**
 * A contacts account of the device.
 */
public class Account implements Serializable {

    /**
     * A fixed serialVersionUID keeps stored forms readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private final String accountDisplayName;
    private final String accountName;
    private final String accountType;
    private final boolean isDefault;
    /**
     * readWrite is set only in the constructor and read through getIsReadWrite.
     */
    private final boolean readWrite;

    public Account(String accountDisplayName, String accountName, String accountType, boolean isDefault, boolean readWrite) {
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

    public boolean getIsReadWrite() {
        return readWrite;
    }
}
