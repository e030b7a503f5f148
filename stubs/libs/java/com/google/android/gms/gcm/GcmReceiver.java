/*
 * Stand-in for Google Play services' GcmReceiver: the manifest's receiver of GCM's
 * com.google.android.c2dm.intent.RECEIVE broadcast (sent only by holders of the c2dm SEND
 * permission), which hands the message on to the app's service answering the same action.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class GcmReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(intent).setComponent(null).setPackage(context.getPackageName());
        startWakefulService(context, service);
    }
}
