/*
 * Builds a GcmRegistrationManager over Robolectric's AlarmManager, an in-memory Settings and a
 * listener that collects registration ids, with the notifier URL pattern pointing at a
 * StandInServer on a free port. The manager writes its progress into Settings, so each test waits
 * for a given key to appear before checking the server's gcm area, the saved keys, the listener's
 * tokens and the backoff delays. One test lets the registration reach the server; the other stops
 * the server first so that it fails and the retry delays grow.
 */
package com.minonia.android.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.minonia.android.gcm.listener.GcmListener;
import com.minonia.util.LogImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.server.StandInServer;

/**
 * GCM registration with the notifier (the stand-in's) and its retry schedule.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GcmRegistrationTest {

    /** The registration settings, kept in memory for the test. */
    static final class Settings implements Configuration {
        /**
         * Backing map for every get and put below; the tests also read it directly. getLong casts
         * whatever is stored, so a String saved with putString under a key later read with getLong
         * would throw ClassCastException.
         */
        final Map<String, Object> values = new HashMap<String, Object>();
        String urlPattern;

        @Override public String getUserId() { return "alice"; }
        @Override public String getBaseUrl() { return "SyncDrive-test"; }
        /**
         * Set in setUp; the server stores the registration under "registration:alice", the user id
         * returned above.
         */
        @Override public String getUrlPattern() { return urlPattern; }
        @Override public String getSenderId() { return "sender-1"; }
        @Override public boolean isEnabled() { return true; }
        @Override public long getLong(String key, long defaultValue) {
            // A missing key gives the default; a present one is unboxed from the stored Long.
            return values.containsKey(key) ? (Long) values.get(key) : defaultValue;
        }
        @Override public String getString(String key) { return (String) values.get(key); }
        @Override public void putString(String key, String value) { values.put(key, value); }
        @Override public void remove(String key) { values.remove(key); }
        @Override public void putLong(String key, long value) { values.put(key, value); }
    }

    private StandInServer server;
    private Settings settings;
    private GcmRegistrationManager manager;
    private final List<String> tokens = new ArrayList<String>();
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = new StandInServer(0).start();
        settings = new Settings();
        settings.urlPattern = server.getBaseUrl() + "notifier/public/user/{0}/registration/gcm";
        manager = new GcmRegistrationManager(new LogImpl(), (AlarmManager) context.getSystemService(Context.ALARM_SERVICE),
                settings, new GcmListener() {
                    @Override
                    public void onRegistrationIdReceived(String registrationId) {
                        tokens.add(registrationId);
                    }

                    @Override
                    public void onMessageReceived(Bundle extras) {
                    }
                });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 200 times with 20 ms sleeps, about four seconds, idling the main looper each
     * round so work posted to it runs. It returns quietly on timeout and leaves the failure to the
     * assertions.
     */
    private void awaitCallback(String key) throws InterruptedException {
        for (int i = 0; i < 200 && !settings.values.containsKey(key); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theTokenReachesTheNotifierAndTheNextRegistrationIsScheduled() throws Exception {
        manager.registerWithBackend(context, "gcm-token-1");
        awaitCallback("last_reg_alarm_ts_ms");

        @SuppressWarnings("unchecked")
        Map<String, String> registration = (Map<String, String>) server.getStore().area("gcm").get("registration:alice");
        assertEquals("gcm-token-1", registration.get("token"));
        assertEquals("sender-1", registration.get("senderId"));
        assertEquals(context.getPackageName(), registration.get("packageName"));
        assertEquals("gcm-token-1", settings.getString("last_regid_backend"));
        assertEquals("[gcm-token-1]", tokens.toString());
        // the notifier asks for a new registration in 24 hours
        long delay = (Long) settings.values.get("last_reg_alarm_ts_ms") - System.currentTimeMillis();
        assertTrue(delay > 23L * 3600 * 1000 && delay <= 24L * 3600 * 1000);
    }

    @Test
    public void failuresRetryWithADoublingDelayUpToADay() throws Exception {
        server.stop();
        manager.registerWithBackend(context, "gcm-token-1");
        awaitCallback("last_reg_alarm_ts_ms");
        // A failed registration leaves last_regid_backend unset.
        assertEquals(null, settings.getString("last_regid_backend"));
        // the first retry waited 15 minutes; the next ones wait 30, 60, ... and at most a day
        assertEquals(30L * 60 * 1000, manager.getNextBackoffDelay());
        // The ten calls give 60, 120, 240, 480, 960 and then 1,920 minutes capped to 1,440, and
        // the cap holds for the rest, so the next call returns a day.
        for (int i = 0; i < 10; i++) {
            manager.getNextBackoffDelay();
        }
        assertEquals(24L * 3600 * 1000, manager.getNextBackoffDelay());
    }
}
