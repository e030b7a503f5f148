/*
 * Holds the injected context and SyncUtils, and builds a fresh BackupAdapter around them on each
 * create call.
 */
package com.bridato.syncdrive.android.model.util.sync;

import android.content.Context;

import javax.inject.Inject;

/**
 * Makes the backup sync adapter that BackupService binds.
 */
public class BackupAdapterFactory {

    private final Context context;
    private final SyncUtils syncUtils;

    @Inject
    public BackupAdapterFactory(Context context, SyncUtils syncUtils) {
        this.context = context;
        this.syncUtils = syncUtils;
    }

    /**
     * Returns a new adapter on every call; no instance is cached.
     */
    public BackupAdapter create() {
        return new BackupAdapter(context, syncUtils);
    }
}
