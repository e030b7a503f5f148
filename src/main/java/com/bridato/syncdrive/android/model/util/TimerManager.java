/*
 * Schedules the single broadcast alarm that fires AlarmReceiver, taking the first fire time and
 * the repeat interval from the timing preferences through TimeCalculator. The alarm is identified
 * by a fixed request code and intent, and its existence is probed with FLAG_NO_CREATE, so
 * scheduling, cancelling and probing all address the same PendingIntent. The current timing and
 * the stored "alarm_msec_of_day" value are shared state that scheduleAlarm, cancelAlarm,
 * isAlarmScheduled and matchesScheduled use under one lock.
 */
package com.bridato.syncdrive.android.model.util;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.configuration.DebugProperties;
import com.bridato.syncdrive.android.model.util.sync.SyncUtils;
import com.bridato.syncdrive.android.model.util.timer.BackupTimingPreferences;
import com.bridato.syncdrive.android.model.util.timer.TimeCalculator;
import com.minonia.auth.AuthenticationStorage;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.util.Log;
import com.torsavio.android.sync.provider.Settings;

import java.util.Date;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TimerManager {

    private final Context context;
    private final PreferencesEndPoint preferencesEndPoint;
    private final Log log;
    private final DebugProperties debugProperties;
    private final AlarmManager alarmManager;
    private final AuthenticationStorage authenticationStorage;
    private final ApiConfigManager apiConfigManager;
    /**
     * Timing of the last schedule; scheduleAlarm replaces and saves it and compares it with new
     * values to skip identical reschedules.
     */
    private BackupTimingPreferences timingPreferences;

    private SyncUtils syncUtils;
    /**
     * Java monitors are reentrant, so scheduleAlarm can call isAlarmScheduled and cancelAlarm
     * while it holds this lock.
     */
    private final Object lock = new Object();

    @Inject
    public TimerManager(Context context,
                        PreferencesEndPoint preferencesEndPoint,
                        Log log,
                        DebugProperties debugProperties,
                        AlarmManager alarmManager,
                        AuthenticationStorage authenticationStorage,
                        ApiConfigManager apiConfigManager,
                        BackupTimingPreferences timingPreferences,
                        SyncUtils syncUtils) {

        this.context = context;
        this.preferencesEndPoint = preferencesEndPoint;
        this.log = log;
        this.debugProperties = debugProperties;
        this.alarmManager = alarmManager;
        this.authenticationStorage = authenticationStorage;
        this.apiConfigManager = apiConfigManager;
        this.timingPreferences = timingPreferences;
        this.syncUtils = syncUtils;
    }

    /**
     * Arms the backup alarm by the configuration's start delay and backup window, repeating at the
     * backup interval chosen in the settings ("sync.interval.seconds"), which runs the contacts
     * backup with the media backup.
     */
    public final void scheduleAlarm() {
        // A missing setting is passed on as a repeat interval of -1.
        Integer repeatIntervalSecs = Settings.SettingsTable.getIntSetting(context.getContentResolver(), "sync.interval.seconds");
        scheduleAlarm(apiConfigManager.getBackupDontStartSecs(), repeatIntervalSecs == null ? -1 : repeatIntervalSecs,
                apiConfigManager.getNightlyBackupWindowStartSecs(), apiConfigManager.getNightlyBackupWindowEndSecs(), false);
    }

    /**
     * Reschedules only when no alarm exists or the timing differs, and only for an authenticated
     * user. Windowed modes reuse the stored fire time when the interval is unchanged and that time
     * is still valid; otherwise they compute a new one. Non-windowed mode adds a random offset.
     * shouldSyncImmediately uses the calculator's exact time instead of the computed one.
     */
    @SuppressLint("NewApi")
    public final void scheduleAlarm(int dontStartSecs, int repeatIntervalSecs, int nightlyWindowStart, int nightlyWindowEnd, boolean shouldSyncImmediately) {

        synchronized (lock) {
            BackupTimingPreferences newPreferences = new BackupTimingPreferences(dontStartSecs, repeatIntervalSecs, nightlyWindowStart, nightlyWindowEnd, preferencesEndPoint);

            // An existing PendingIntent plus equal timing means nothing changed, and returning
            // keeps the current fire time.
            boolean alreadyScheduled = isAlarmScheduled() && timingPreferences.equals(newPreferences);
            if (alreadyScheduled) {
                return;
            }
            if (!authenticationStorage.isAuthenticated()) {
                return;
            }

            // Compared before timingPreferences is replaced; a changed interval forces a fresh
            // fire time instead of reusing the stored one.
            boolean repeatIntervalChanged = repeatIntervalSecs != timingPreferences.getRepeatIntervalSecs();

            this.timingPreferences = newPreferences;
            this.timingPreferences.save();

            TimeCalculator calculator = new TimeCalculator(timingPreferences, debugProperties, log);
            long nextAlarm = -1;

            // Cancelling also cancels the PendingIntent, so the FLAG_NO_CREATE probe finds nothing
            // until the getBroadcast call below creates it again.
            cancelAlarm();



            String alarmMode = "Daily Alarm";
            if (calculator.hasNightlyWindow() || calculator.hasDailyWindow()) {

                if (calculator.hasNightlyWindow()) {
                    alarmMode = "Nightly Alarm";
                }

                if (!repeatIntervalChanged) {
                    // The stored time is kept only if it is in the future and, with exact alarms,
                    // falls inside the configured window.
                    nextAlarm = preferencesEndPoint.getLong("alarm_msec_of_day", -1L);


                    if (nextAlarm < System.currentTimeMillis() || !isValidAlarmTime(nextAlarm)) {
                        nextAlarm = -1;

                        preferencesEndPoint.putLong("alarm_msec_of_day", -1L);
                    }
                }

                if (nextAlarm == -1) {
                    // Exact alarms take precedence over the choice between nightly and daily
                    // timing.
                    if (ApiConfigManager.useExactAlarms())
                        nextAlarm = calculator.getExactAlarmTime();
                    else if (calculator.hasNightlyWindow())
                        nextAlarm = calculator.getNightlyAlarmTime();
                    else
                        nextAlarm = calculator.getDailyAlarmTime();

                    // Saved so that later reschedules with the same interval keep this fire time.
                    preferencesEndPoint.putLong("alarm_msec_of_day", nextAlarm);

                }

                // When the calculator says the time belongs to the next day, it moves forward by
                // one day (86,400,000 ms).
                if (calculator.needsNextDay(nextAlarm)) {
                    if (calculator.needsNextDay(nextAlarm)) {
                        nextAlarm += AlarmManager.INTERVAL_DAY;
                    }
                }

            } else {
                alarmMode = "Repeating alarm";
                preferencesEndPoint.putLong("alarm_msec_of_day", -1L);
                // The offset lies in [0, interval), e.g. a 60000 ms delay and a 3600000 ms
                // interval give a fire time between now + 1 min and now + 61 min.
                nextAlarm = System.currentTimeMillis() + calculator.getStartDelay() + (long) (Math.random() * (double) calculator.getRepeatInterval());
            }

            StringBuilder log = new StringBuilder();
            log.append(alarmMode);
            log.append(", - next alarm(%d), %s");



            long interval = calculator.getRepeatInterval();
            Intent intent = createAlarmIntent();
            // Same request code, intent and immutability as getAlarmBroadcast, so the probe
            // matches this alarm.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, 234324243, intent, PendingIntent.FLAG_IMMUTABLE);

            // Immediate sync ignores nextAlarm; in inexact mode it still repeats at the interval.
            if (shouldSyncImmediately) {
                long time = calculator.getExactAlarmTime();


                if (ApiConfigManager.useExactAlarms()) {
                    this.alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent);
                } else {
                    this.alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time, interval, pendingIntent);
                }
            } else if (ApiConfigManager.useExactAlarms()) {
                // setExactAndAllowWhileIdle fires once, with no repeat interval.
                this.alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, nextAlarm, pendingIntent);

            } else {
                this.alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, nextAlarm, interval, pendingIntent);
            }

        }
    }

    /**
     * Sets every field to -1 and saves, so a later scheduleAlarm with real values no longer
     * matches and reschedules.
     */
    public final void resetTimingPreferences() {
        timingPreferences.setDontStartSecs(-1);
        timingPreferences.setRepeatIntervalSecs(-1);
        timingPreferences.setNightlyWindowEnd(-1);
        timingPreferences.setNightlyWindowStart(-1);
        timingPreferences.save();
    }

    /**
     * Removes both the AlarmManager entry and the PendingIntent itself, so isAlarmScheduled
     * reports false afterwards.
     */
    public final void cancelAlarm() {
        synchronized (lock) {
            PendingIntent pendingIntent = getAlarmBroadcast();
            if (pendingIntent != null) {
                this.alarmManager.cancel(pendingIntent);
                pendingIntent.cancel();
            }
        }
    }

    public final boolean isAlarmScheduled() {
        synchronized (lock) {
            PendingIntent pendingIntent = getAlarmBroadcast();
            boolean isAlarmScheduled = pendingIntent != null;
            return isAlarmScheduled;
        }
    }

    /**
     * FLAG_NO_CREATE returns null when no matching PendingIntent exists; an exception is also
     * treated as no alarm.
     */
    private PendingIntent getAlarmBroadcast() {
        PendingIntent pendingIntent = null;
        try {
            pendingIntent = PendingIntent.getBroadcast(this.context, 234324243, createAlarmIntent(), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        } catch (Exception e) {
        }
        return pendingIntent;
    }

    private Intent createAlarmIntent() {
        return new Intent(this.context, AlarmReceiver.class);
    }

    /**
     * The same test scheduleAlarm uses to decide whether it can return early.
     */
    public final boolean matchesScheduled(int dontStartSecs, int repeatIntervalSecs, int nightlyWindowStart, int nightlyWindowEnd) {
        BackupTimingPreferences backupTimingPreferences = new BackupTimingPreferences(dontStartSecs, repeatIntervalSecs, nightlyWindowStart, nightlyWindowEnd, preferencesEndPoint);
        synchronized (lock) {
            return isAlarmScheduled() && timingPreferences.equals(backupTimingPreferences);
        }
    }

    /**
     * Always true for inexact alarms. With exact alarms it checks the nightly window first, then
     * the daily window, and otherwise accepts the time, using the current timing.
     */
    public final boolean isValidAlarmTime(long alarmTimeInMillis) {
        if (!ApiConfigManager.useExactAlarms()) {
            return true;
        }
        boolean isValid = true;
        TimeCalculator calculator = new TimeCalculator(timingPreferences, debugProperties, log);
        if (calculator.hasNightlyWindow()) {
            isValid = calculator.isWithinNightlyWindow(alarmTimeInMillis);
        } else if (calculator.hasDailyWindow()) {
            isValid = calculator.isWithinDailyWindow(alarmTimeInMillis);
        }
        return isValid;
    }
}
