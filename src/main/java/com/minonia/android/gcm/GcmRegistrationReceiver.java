/*
 * Wakeful receiver that answers any broadcast, including the registration alarm set by
 * GcmRegistrationManager, by starting RegistrationIntentService with the REGISTER action.
 */
package com.minonia.android.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.minonia.android.dagger.tools.InjectedWakefulBroadcastReceiver;
import com.minonia.util.Log;

import javax.inject.Inject;

public class GcmRegistrationReceiver extends InjectedWakefulBroadcastReceiver {

    @Inject
    protected Log mLog;

    public GcmRegistrationReceiver() {
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        startRegistrationService(context);
    }

    /**
     * Also called on plain instances created by GcmRegistrationManager, so it must not rely on the
     * injected mLog. The explicit component keeps the intent inside this package, and
     * startWakefulService holds a wake lock until the service completes it; start failures are
     * only logged.
     */
    public final void startRegistrationService(final Context context) {
        final Intent serviceIntent = new Intent("com.minonia.android.gcm.action.REGISTER");
        try {
            serviceIntent.setComponent(new ComponentName(context.getPackageName(), RegistrationIntentService.class.getName()));
            WakefulBroadcastReceiver.startWakefulService(context, serviceIntent);
        } catch (Exception e) {
            android.util.Log.e("GcmRegistrationReceiver", "Could not start registration service", e);
        }
    }
}
