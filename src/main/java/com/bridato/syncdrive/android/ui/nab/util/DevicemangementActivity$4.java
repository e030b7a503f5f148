/*
 * Receives the logout task's result, then starts a sync and a local media rescan through the
 * activity's injected objects; resultCode and resultData are not used.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

class DevicemangementActivity$4 extends ResultReceiver {

    final DevicemangementActivity activity;

    DevicemangementActivity$4(DevicemangementActivity devicemangementactivity, Handler handler) {
        // A null handler makes onReceiveResult run on the thread that sends the result; the
        // handler parameter is ignored.
        super(null);
        activity = devicemangementactivity;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);
        activity.mSyncDrive.startSync();
        activity.mLocalMediaScanner.refreshMediaScan();
    }
}
