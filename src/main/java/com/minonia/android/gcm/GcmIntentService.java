/*
 * Handles GCM intents in the background: when the registration manager reports enabled, received
 * messages go to its listener, and REGISTER actions compare the cached registration ID with the
 * one the backend last accepted. A new token is fetched from GoogleCloudMessaging only when no ID
 * is cached, and a failed fetch schedules a backoff retry. Every path ends by releasing the wake
 * lock of the wakeful intent.
 */
package com.minonia.android.gcm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.text.TextUtils;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.minonia.android.dagger.tools.InjectedIntentService;
import com.minonia.util.Log;

import java.io.IOException;

import javax.inject.Inject;

public class GcmIntentService extends InjectedIntentService implements Constants {
    @Inject
    protected Log mLog;

    @Inject
    protected GcmRegistrationManager mGcmRegistrationManager;

    @Inject
    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            try {
                // When disabled, nothing is dispatched or registered, but the finally block still
                // releases the wake lock.
                if (mGcmRegistrationManager.isEnabled()) {
                    final String action = intent.getAction();
                    if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
                        final Bundle extras = intent.getExtras();
                        mGcmRegistrationManager.dispatchMessage(extras);
                    } else if ("com.minonia.android.gcm.action.REGISTER".equals(action)) {
                        final String registrationId = mGcmRegistrationManager.getRegistrationId();
                        final String lastBackendRegId = mGcmRegistrationManager.getLastBackendRegId();
                        // getLastBackendRegId never returns null, so equals here cannot throw;
                        // e.g. cached "abc" against stored "" sends "abc" to the backend again.
                        if (!TextUtils.isEmpty(registrationId) && !lastBackendRegId.equals(registrationId)) {
                            sendRegistrationToken(registrationId);
                        } else if (!TextUtils.isEmpty(registrationId) && lastBackendRegId.equals(registrationId)) {
                            // do nothing
                        } else {
                            // Reached only when no registration ID is cached.
                            final String token = getGcmToken();
                            if (TextUtils.isEmpty(token)) {
                                mGcmRegistrationManager.scheduleRetry(getApplicationContext());
                            } else {
                                sendRegistrationToken(token);
                            }
                        }
                    } else {
                        // other actions are ignored
                    }
                }
            } catch (Exception e) {
            } finally {
                // Handling errors are swallowed above, and completion is guarded too, so a failed
                // release cannot escape onHandleIntent.
                try {
                    WakefulBroadcastReceiver.completeWakefulIntent(intent);
                } catch (Exception ignored) {}
            }
        }
    }

    private String getGcmToken() {
        String token = null;

        try {
            // An IOException leaves the token null, which the caller treats like an empty token
            // and answers with a retry.
            token = GoogleCloudMessaging.getInstance(getApplicationContext()).register(mGcmRegistrationManager.getSenderId());
        } catch (IOException ignored) {}

        return token;
    }

    private void sendRegistrationToken(String token) {
        mGcmRegistrationManager.registerWithBackend(getApplicationContext(), token);
    }
}
