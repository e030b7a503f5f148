package com.bridato.syncdrive.android.model.util.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

/**
 * The platform sync adapter of the app's account: a sync the platform runs (periodic, or asked
 * for from the account settings) starts the default backup.
 */
public class BackupAdapter extends AbstractThreadedSyncAdapter {

    private final SyncUtils syncUtils;

    public BackupAdapter(Context context, SyncUtils syncUtils) {
        super(context, true);
        this.syncUtils = syncUtils;
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider,
                              SyncResult syncResult) {
        syncUtils.runDefaultBackup();
    }
}
