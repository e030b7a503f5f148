/*
 * Holds the resource ids for the account name and type strings used by AccountManagerUtils.
 */
package com.minonia.android.vault.sync;

public final class R$string {
    public static final int accountName;
    public static final int accountType;

    static {
        accountName = 2131167608;
        accountType = 2131167609;
    }
}
