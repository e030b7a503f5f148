package com.bridato.syncdrive.android.model.util.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

/**
 * The platform sync adapter of the app's account: a sync the platform runs (periodic, or asked
 * for from the account settings) starts the default backup; one the app asked for
 * (SyncUtils.requestContentSync) starts that backup session again, flagged so that it is not
 * handed back to this adapter.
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
        if (extras.getBoolean("com.bridato.syncdrive.android.model.util.sync.extra.FLAG_SYNC_FROM_APP")) {
            // FLAG_CONTENT_ALARM (64): SyncUtils.startBackup does not hand it to this adapter again.
            int flags = extras.getInt("com.bridato.syncdrive.android.model.util.sync.extra.FLAGS") | 64;
            syncUtils.startBackup(getContext(), new ParcelableBackupSession(flags));
        } else {
            syncUtils.runDefaultBackup();
        }
    }
}
