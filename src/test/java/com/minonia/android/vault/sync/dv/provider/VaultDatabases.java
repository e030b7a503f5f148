package com.minonia.android.vault.sync.dv.provider;

import android.content.Context;

import com.minonia.util.LogImpl;

/**
 * Test helper: opens vault.db as the graph would.
 */
public final class VaultDatabases {

    private VaultDatabases() {
    }

    public static VaultDatabase open(Context context) {
        return new VaultDatabase(context, new LogImpl());
    }
}
