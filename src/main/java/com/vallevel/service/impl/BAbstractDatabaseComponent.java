package com.vallevel.service.impl;

import android.content.Context;

import com.vallevel.service.IDatabaseComponent;

/**
 * Base of the SDK's database components; the provider authorities of their databases are made
 * from the hosting app's package name.
 */
public abstract class BAbstractDatabaseComponent implements IDatabaseComponent {

    private static String authorityPrefix;

    public static void initProviderAuthorities(Context context) {
        authorityPrefix = context.getPackageName() + ".sdk.";
    }

    /** The authority of the named database, e.g. "com.example.sdk.contacts". */
    public static String getProviderAuthority(String database) {
        return authorityPrefix + database;
    }
}
