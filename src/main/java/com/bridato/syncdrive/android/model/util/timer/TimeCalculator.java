package com.bridato.syncdrive.android.model.util.timer;

import com.bridato.syncdrive.android.model.configuration.DebugProperties;
import com.minonia.util.Log;

public class TimeCalculator {
    public TimeCalculator() {
    }
    public TimeCalculator(BackupTimingPreferences arg0, DebugProperties arg1, Log arg2) {
    }
    public boolean hasNightlyWindow() {
        return false;
    }
    public boolean hasDailyWindow() {
        return false;
    }
    public static Object getCurrentTime() {
        return null;
    }
    public long getExactAlarmTime() {
        return 0L;
    }
    public long getNightlyAlarmTime() {
        return 0L;
    }
    public long getDailyAlarmTime() {
        return 0L;
    }
    public boolean needsNextDay(long arg0) {
        return false;
    }
    public int getStartDelay() {
        return 0;
    }
    public int getRepeatInterval() {
        return 0;
    }
    public boolean isWithinNightlyWindow(long arg0) {
        return false;
    }
    public boolean isWithinDailyWindow(long arg0) {
        return false;
    }
}
