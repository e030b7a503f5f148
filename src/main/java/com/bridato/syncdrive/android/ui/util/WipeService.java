/*
 * Started service that runs the app wipe. It reads three options from the start intent and calls
 * SyncDrive.onWipe on a new thread, so onStartCommand returns without waiting. Binding is not
 * supported.
 */
package com.bridato.syncdrive.android.ui.util;

import android.content.Intent;
import android.os.IBinder;
import android.os.ResultReceiver;

import com.bridato.syncdrive.android.ui.application.SyncDrive;
import com.minonia.android.dagger.tools.InjectedService;
import com.minonia.util.Log;

import javax.inject.Inject;

public class WipeService extends InjectedService {

    @Inject
    SyncDrive mSyncDrive;
    @Inject
    Log mLog;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null, for example when the system restarts the service; then both
        // flags default to false and the receiver to null.
        final boolean isClearHashTable = intent == null ? false
                : intent.getBooleanExtra("clear_hash_table", false);
        final ResultReceiver resultReceiver = intent == null ? null
                : (ResultReceiver) intent.getParcelableExtra("result_receiver");
        final boolean isNoNabResetApp = intent == null ? false
                : intent.getBooleanExtra("no_nab_reset_app", false);
        new Thread(new Runnable() {

            @Override
            public void run() {
                mSyncDrive.onWipe(isNoNabResetApp, isClearHashTable, resultReceiver);
            }

        }).start();
        // START_NOT_STICKY keeps the system from recreating the service after it is killed unless
        // a new start request arrives.
        return START_NOT_STICKY;
    }

}
