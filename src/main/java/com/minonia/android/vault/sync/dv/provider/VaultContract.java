package com.minonia.android.vault.sync.dv.provider;

import android.content.Context;
import android.net.Uri;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Vault content provider contract. 
 */
@Singleton
public class VaultContract {
    private final Context context;

    @Inject
    public VaultContract(Context context) {
        this.context = context;
    }

    /**
     * Built from the package name, so every app bundling this provider gets its own authority.
     */
    public final String getAuthority() {
        return context.getPackageName() + ".vault.sync";
    }

    public final Uri getContentUri() {
        return Uri.parse("content://" + getAuthority());
    }
}
