package com.bridato.syncdrive.android.model.util.timer;

import android.app.AlarmManager;

import com.bridato.syncdrive.android.model.configuration.DebugProperties;
import com.minonia.util.Log;

import java.util.Calendar;
import java.util.Date;

/**
 * The backup alarm's times from the timing preferences: a start delay, a repeat interval, and a
 * backup window given as seconds of the local day. A window whose start is later than its end
 * runs over midnight (nightly); one whose start is earlier lies within the day (daily); -1 or an
 * empty window means none. An alarm in a window falls at a random moment of it, so that the
 * handsets of many users don't all start at once.
 */
public class TimeCalculator {

    private final BackupTimingPreferences preferences;

    public TimeCalculator(BackupTimingPreferences preferences, DebugProperties debugProperties, Log log) {
        this.preferences = preferences;
    }

    private int windowStart() {
        return preferences.getNightlyWindowStart();
    }

    private int windowEnd() {
        return preferences.getNightlyWindowEnd();
    }

    private boolean hasWindow() {
        return windowStart() >= 0 && windowEnd() >= 0 && windowStart() != windowEnd();
    }

    public boolean hasNightlyWindow() {
        return hasWindow() && windowStart() > windowEnd();
    }

    public boolean hasDailyWindow() {
        return hasWindow() && windowStart() < windowEnd();
    }

    public static Object getCurrentTime() {
        return new Date();
    }

    /** The earliest time after the start delay, moved to the window's next opening when outside it. */
    public long getExactAlarmTime() {
        long time = System.currentTimeMillis() + getStartDelay();
        if (hasNightlyWindow() ? isWithinNightlyWindow(time) : !hasDailyWindow() || isWithinDailyWindow(time)) {
            return time;
        }
        long opening = startOfDay(time) + windowStart() * 1000L;
        return opening < time ? opening + AlarmManager.INTERVAL_DAY : opening;
    }

    /** A random moment of today's nightly window, which ends tomorrow. */
    public long getNightlyAlarmTime() {
        return randomTimeInWindow(AlarmManager.INTERVAL_DAY - windowStart() * 1000L + windowEnd() * 1000L);
    }

    public long getDailyAlarmTime() {
        return randomTimeInWindow((windowEnd() - windowStart()) * 1000L);
    }

    private long randomTimeInWindow(long windowMillis) {
        return startOfDay(System.currentTimeMillis()) + windowStart() * 1000L + (long) (Math.random() * windowMillis);
    }

    /** Whether the alarm time has passed, so that it falls on the next day. */
    public boolean needsNextDay(long alarmTime) {
        return alarmTime < System.currentTimeMillis();
    }

    /** Milliseconds before the first backup. */
    public int getStartDelay() {
        int secs = preferences.getDontStartSecs();
        return secs > 0 ? secs * 1000 : 0;
    }

    /** Milliseconds between backups; a day unless set. */
    public long getRepeatInterval() {
        int secs = preferences.getRepeatIntervalSecs();
        return secs > 0 ? secs * 1000L : AlarmManager.INTERVAL_DAY;
    }

    public boolean isWithinNightlyWindow(long time) {
        long second = secondOfDay(time);
        return second >= windowStart() || second < windowEnd();
    }

    public boolean isWithinDailyWindow(long time) {
        long second = secondOfDay(time);
        return second >= windowStart() && second < windowEnd();
    }

    private static long startOfDay(long time) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    private static long secondOfDay(long time) {
        return (time - startOfDay(time)) / 1000;
    }
}
