/*
 * Watches the vault's file URI through the content resolver and forwards every change
 * notification, with or without a URI, to the callback as a single onVaultChanged call.
 */
package com.bridato.syncdrive.android.model.homescreen.engine.observers;

import android.content.Context;
import android.net.Uri;

import com.minonia.android.vault.sync.dv.provider.VaultContract;
import com.minonia.util.Log;

public class BackupObserver extends Observer {
    static final String LOG_TAG = BackupObserver.class.getSimpleName();

    final BackupObserver.Callback callback;

    final VaultContract vaultContract;

    public BackupObserver(final Context context, final Log log,
                          final VaultContract vaultContract,
                          final BackupObserver.Callback callback) {
        super(context, log);
        this.callback = callback;
        this.vaultContract = vaultContract;
    }

    @Override
    protected final void registerObserver() {
        // Passing true also delivers changes to URIs below the file URI, so changes to individual
        // files trigger the callback too.
        context.getContentResolver().registerContentObserver(
                new VaultContract.File(vaultContract).getFileUri(), true, this);
    }

    @Override
    public void onChange(final boolean selfChange) {
        callback.onVaultChanged();
    }

    @Override
    public void onChange(final boolean selfChange, final Uri uri) {
        callback.onVaultChanged();
    }

    /** Hears that the vault's files changed. */
    public interface Callback {
        void onVaultChanged();
    }
}
