package com.minonia.android.gcm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.minonia.android.gcm.listener.GcmListener;
import com.minonia.android.gcm.listener.GcmState;
import com.minonia.android.gcm.retrofit.RetrofitFactory;
import com.minonia.android.gcm.retrofit.model.GcmRegistrationData;
import com.minonia.android.gcm.retrofit.model.GcmRegistrationResult;
import com.minonia.util.Log;

import java.text.MessageFormat;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Coordinates GCM registration: sends the device token to a backend whose URL comes from
 * configuration, and retries through an AlarmManager alarm aimed at GcmRegistrationReceiver.
 * Backend success stores the token as the last backend ID and schedules re-registration after the
 * hours the backend returns; other outcomes use a doubling backoff persisted under
 * backoff_delay_ms. A GcmState built around this manager receives incoming message broadcasts and
 * holds the current registration ID, while messages and tokens are forwarded to the GcmListener.
 */
@Singleton
public class GcmRegistrationManager implements Constants {
    final Log log;
    private final AlarmManager alarmManager;
    private final Configuration configuration;
    private final GcmState state;
    private final GcmListener listener;
    /**
     * Replaced by the configured sender ID in the constructor, and by the backend's new sender ID
     * after a blacklist reply; that replacement lives only in this field.
     */
    String senderId = "YOUR_SENDER_ID";


    @Inject
    public GcmRegistrationManager(Log log, AlarmManager alarmManager, Configuration configuration, GcmListener listener) {
        this.log = log;
        this.alarmManager = alarmManager;
        this.configuration = configuration;
        this.listener = listener;
        this.state = new GcmState(log, this);
        senderId = this.configuration.getSenderId();
    }

    public final void resume() {
        state.disable();
    }

    public final void pause() {
        state.clearRegistration();
    }

    public final void registerReceiver(final Context context) {
        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.google.android.c2dm.intent.RECEIVE");
        filter.addCategory("com.bridato.syncdrive.android.syncdrive");
        // Only senders holding the SEND permission can deliver to state, and with a null scheduler
        // its onReceive runs on the main thread.
        context.registerReceiver(state, filter, "com.google.android.c2dm.permission.SEND", null);
    }

    public final void unregisterReceiver(final Context context) {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // is swallowed here.
        try {
            context.unregisterReceiver(state);
        } catch (Exception ignored) {}
    }

    /**
     * Makes no backend call when disabled, but the listener is told about the token in every case,
     * even when building the request threw.
     */
    public final void registerWithBackend(final Context context, final String token) {
        if (isEnabled()) {
            try {
                if (configuration != null) {
                    // The URL pattern is a MessageFormat whose {0} gets the user ID, e.g.
                    // "users/{0}/gcm" with "42" gives "users/42/gcm"; single quotes in the pattern
                    // act as escapes.
                    final RetrofitFactory factory = new RetrofitFactory(MessageFormat.format(configuration.getUrlPattern(), getUserId()), configuration.getBaseUrl());
                    final GcmRegistrationData gcmData = new GcmRegistrationData();
                    gcmData.setToken(token);
                    gcmData.setSenderId(senderId);
                    gcmData.setAppVersion("PC_ANDROID_CLIENT");
                    gcmData.setDeviceModel(String.format("%s;%s;%s", Build.BRAND, Build.MODEL, Build.FINGERPRINT));
                    String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    // TextUtils.isEmpty covers null too, so the OS version field never ends in an
                    // empty or "null" ID.
                    androidId = TextUtils.isEmpty(androidId) ? "AndroidIdUnknown" : androidId;
                    gcmData.setOsVersion(String.format("AndroidId-%s", androidId));
                    gcmData.setPackageName(context.getPackageName());

                    factory.register(gcmData, new Callback<GcmRegistrationResult>() {
                        @Override
                        public final void onResponse(Call<GcmRegistrationResult> call,
                                                     Response<GcmRegistrationResult> response) {
                            // -1 means the backend gave no schedule, so the backoff delay is used
                            // below.
                            long nextAlarm = -1;
                            final GcmRegistrationResult result = response.body();
                            if (result != null) {
                                if ("SUCCESS".equals(result.getStatus())) {
                                    setConfigValue("last_regid_backend", token);
                                    // Backend hours become milliseconds: 24 gives 86,400,000; 0
                                    // gives a delay below 1, which scheduleAlarm turns into an
                                    // immediate registration run.
                                    nextAlarm = result.getRegScheduleHours() * 60 * 60 * 1000; // schedule hours come from the backend
                                } else if ("SENDER_ID_BLACKLISTED".equals(result.getStatus())) {
                                    // Later backend requests and token fetches read this field;
                                    // the retry itself still goes through backoff below.
                                    senderId = result.getNewSenderId();
                                    logInfo("GcmRegistrationManager", "ERROR: SenderId blacklisted, need to re-register with new mSenderId: %s", senderId);
                                } else if ("SENDER_ID_UNKNOWN".equals(result.getStatus())) {
                                    logInfo("GcmRegistrationManager", "ERROR: SenderId UNKNOWN");
                                } else {
                                    logInfo("GcmRegistrationManager", "ERROR: UNKNOWN response");
                                }
                            }
                            // A null body or any non-success status lands here and advances the
                            // backoff.
                            if (nextAlarm == -1) {
                                nextAlarm = getNextBackoffDelay();
                            }
                            scheduleAlarm(context, nextAlarm);
                        }

                        @Override
                        public final void onFailure(Call<GcmRegistrationResult> call, Throwable t) {
                            // Transport failures always use the backoff delay.
                            logError("GcmRegistrationManager", "onFailure(%s, %s)", t, call, t);
                            long nextAlarm = -1;
                            nextAlarm = getNextBackoffDelay();
                            scheduleAlarm(context, nextAlarm);
                        }
                    });
                }
            } catch (Exception | OutOfMemoryError e) {
                scheduleRetry(context);
            }
        }

        if (listener != null) {
            listener.onRegistrationIdReceived(token);
        }
    }

    public final void dispatchMessage(final Bundle data) {
        if (listener != null) {
            listener.onMessageReceived(data);
        }
    }

    public final boolean isEnabled() {
        // A missing configuration counts as disabled.
        return configuration == null ? false : (configuration.isEnabled());
    }

    final void scheduleRetry(final Context context) {
        final long nextAlarm = getNextBackoffDelay();
        scheduleAlarm(context, nextAlarm);
    }

    /**
     * Returns the delay to use now and stores double it, capped at one day, for the next call:
     * with nothing stored it returns 900,000 ms and stores 1,800,000, then returns 1,800,000 and
     * stores 3,600,000. Once doubling would pass 86,400,000 the stored value stays at one day.
     * Without configuration every call returns 15 minutes.
     */
    final long getNextBackoffDelay() {
        final long MILLIS_IN_SECOND = 1000L;
        final long MILLIS_IN_MINUTE = 60 * MILLIS_IN_SECOND;
        final long MILLIS_IN_DAY = 24 * 60 * MILLIS_IN_MINUTE;

        final long lastDelayMills;
        if (configuration == null) {
            lastDelayMills = 15 * MILLIS_IN_MINUTE;
        } else {
            lastDelayMills = configuration.getLong("backoff_delay_ms", 15 * MILLIS_IN_MINUTE);
        }

        long nextDelay = 2 * lastDelayMills;
        if (nextDelay > MILLIS_IN_DAY) {
            nextDelay = MILLIS_IN_DAY;
        }

        if (configuration != null) {
            configuration.putLong("backoff_delay_ms", nextDelay);
        }
        return lastDelayMills;
    }

    /**
     * Cancels any earlier alarm first so the new schedule replaces it; when disabled it only
     * cancels. A delay below 1 starts registration now; otherwise a non-waking RTC alarm fires
     * GcmRegistrationReceiver at now plus the delay, and that time is saved under
     * last_reg_alarm_ts_ms.
     */
    private synchronized void scheduleAlarm(final Context context, final long alarmDelay) {
        cancelAlarm(context);
        final boolean isEnabled = isEnabled();
        if (isEnabled) {
            if (alarmDelay < 1) {
                new GcmRegistrationReceiver().startRegistrationService(context);
            } else {
                // Request code and intent must equal those in findPendingIntent, or cancelAlarm
                // could not find this alarm.
                final PendingIntent pintent = PendingIntent.getBroadcast(context, 231321243, buildReceiverIntent(context), 0);
                final long ts = System.currentTimeMillis() + alarmDelay;
                if (configuration != null) {
                    configuration.putLong("last_reg_alarm_ts_ms", ts);
                }
                if (alarmManager != null) {
                    alarmManager.set(AlarmManager.RTC, ts, pintent);
                }
            }
        }
    }

    private synchronized void cancelAlarm(final Context context) {
        final PendingIntent pi = findPendingIntent(context);
        if (pi != null) {
            if (alarmManager != null) {
                alarmManager.cancel(pi);
            }
            // Cancelling the PendingIntent too makes later FLAG_NO_CREATE lookups return null.
            pi.cancel();
        }
    }

    private PendingIntent findPendingIntent(final Context context) {
        PendingIntent prevPi = null;
        try {
            // FLAG_NO_CREATE returns null instead of creating a PendingIntent when no matching one
            // exists.
            prevPi = PendingIntent.getBroadcast(context, 231321243, buildReceiverIntent(context), PendingIntent.FLAG_NO_CREATE);
        } catch (Exception ignored) {}
        return prevPi;
    }

    private static Intent buildReceiverIntent(final Context context) {
        return new Intent(context, GcmRegistrationReceiver.class);
    }

    public final String getRegistrationId() {
        return state.getRegistrationId();
    }

    public final String getSenderId() {
        return senderId;
    }

    /**
     * Never returns null: a missing or empty stored value becomes "", which GcmIntentService
     * relies on when it calls equals.
     */
    protected final String getLastBackendRegId() {
        String lastRegIdBackend = "";
        if (configuration != null) {
            lastRegIdBackend = configuration.getString("last_regid_backend");
            if (TextUtils.isEmpty(lastRegIdBackend)) {
                lastRegIdBackend = "";
            }
        }
        return lastRegIdBackend;
    }

    public final int logError(final String logTag, final String message, final Throwable t, final Object... args) {
        if (log != null) {
        }
        return 0;
    }

    public final int logInfo(final String logTag, final String message, final Object... args) {
        if (log != null) {
        }
        return 0;
    }

    /**
     * Starts registration right away, bypassing alarms and backoff.
     */
    public final void requestRegistration(Context context) {
        if (isEnabled()) {
            new GcmRegistrationReceiver().startRegistrationService(context);
        }
    }

    /**
     * Clearing backoff_delay_ms restarts the backoff at 15 minutes, and delay 0 starts
     * registration immediately when enabled.
     */
    public final synchronized void reset(final Context context) {
        state.clearRegistration();
        removeConfigKey("backoff_delay_ms");
        scheduleAlarm(context, 0);
    }

    public final void removeConfigKey(String key) {
        if (configuration != null) {
            configuration.remove(key);
        }
    }

    public final void setConfigValue(final String key, final String value) {
        if (configuration != null) {
            configuration.putString(key, value);
        }
    }

    public final String getConfigString(final String key) {
        // Returns "" without configuration, otherwise whatever the configuration returns for the
        // key.
        return (configuration != null) ? configuration.getString(key) : "";
    }

    public final String getUserId() {
        return (configuration != null) ? configuration.getUserId() : "";
    }
}
