/*
 * Keeps a connectivity receiver registered from onCreate to onDestroy. On each connectivity
 * broadcast it checks Wi-Fi and the stored wait flag, and when both hold it restarts the backup
 * through SyncUtils, using the saved wait state as the session flags.
 */
package com.bridato.syncdrive.android.model.util.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.bridato.syncdrive.android.model.util.WifiStatusProvider;
import com.minonia.android.dagger.tools.InjectedService;

import javax.inject.Inject;

/**
 * Runs while an automatic backup waits for Wi-Fi (SyncUtils.startWaitForWifi): once Wi-Fi connects
 * it starts that backup again with the flags it was held with, which ends the wait.
 */
public class WaitForWifiService extends InjectedService {

    @Inject
    SyncUtils mSyncUtils;

    @Inject
    WifiStatusProvider mWifiStatusProvider;

    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both checks are needed: connectivity broadcasts also arrive for mobile data and for
            // disconnects, and the wait flag may already be cleared while the service still runs.
            if (mWifiStatusProvider.isWifiConnected() && mSyncUtils.isWaitingForWifi()) {
                mSyncUtils.startBackup(getApplicationContext(), new ParcelableBackupSession(mSyncUtils.getWaitState()));
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the platform to recreate the service after it is killed, so onCreate
        // registers the receiver again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate, so the receiver does not outlive the service.
        unregisterReceiver(connectivityReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
