/*
 * Checks how TimeCalculator reads the backup timing preferences. A window whose start is after its
 * end is nightly, and one whose start is before its end is daily. With no window (-1 bounds), the
 * start delay and repeat interval come out in milliseconds.
 */
package com.bridato.syncdrive.android.model.util.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;

/** The backup alarm: which window the timing preferences give, and alarm times that fall in it. */
public class TimeCalculatorTest {

    /**
     * Delay, repeat and window bounds are all in seconds, with the bounds counted from midnight;
     * the remaining arguments are left null.
     */
    private static TimeCalculator calculator(int dontStartSecs, int repeatSecs, int windowStart, int windowEnd) {
        return new TimeCalculator(new BackupTimingPreferences(dontStartSecs, repeatSecs, windowStart, windowEnd, null), null, null);
    }

    /**
     * Only the hour and minute are set, so the seconds and milliseconds of now remain. The result
     * can therefore be up to 59.999 seconds past the hour.
     */
    private static long today(int hour) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, 0);
        return time.getTimeInMillis();
    }

    @Test
    public void aWindowOverMidnightIsNightlyAndHoldsTheNightsHours() {
        // The window runs from 79200 seconds (22:00) to 21600 (6:00), so its start is later than
        // its end.
        TimeCalculator nightly = calculator(-1, -1, 22 * 3600, 6 * 3600);
        assertTrue(nightly.hasNightlyWindow());
        assertFalse(nightly.hasDailyWindow());
        assertTrue(nightly.isWithinNightlyWindow(today(23)));
        assertTrue(nightly.isWithinNightlyWindow(today(2)));
        assertFalse(nightly.isWithinNightlyWindow(today(12)));
        for (int i = 0; i < 20; i++) {
            long alarm = nightly.getNightlyAlarmTime();
            assertTrue(nightly.isWithinNightlyWindow(alarm));
            // today(22) may lie up to a minute past 22:00, so subtracting 60000 puts the bound at
            // or before 22:00.
            assertTrue(alarm >= today(22) - 60000);
        }
    }

    @Test
    public void aWindowWithinTheDayIsDailyAndAnExactAlarmWaitsForIt() {
        TimeCalculator daily = calculator(-1, -1, 1 * 3600, 2 * 3600);
        assertTrue(daily.hasDailyWindow());
        assertFalse(daily.hasNightlyWindow());
        assertFalse(daily.isWithinDailyWindow(today(3)));
        long alarm = daily.getExactAlarmTime();
        assertTrue(daily.isWithinDailyWindow(alarm));
        assertTrue(alarm >= System.currentTimeMillis());
    }

    @Test
    public void withoutAWindowTheAlarmRepeatsAfterTheDelay() {
        TimeCalculator plain = calculator(60, 3600, -1, -1);
        assertFalse(plain.hasNightlyWindow() || plain.hasDailyWindow());
        assertEquals(60000, plain.getStartDelay());
        assertEquals(3600000, plain.getRepeatInterval());
        assertEquals(86400000, calculator(-1, -1, -1, -1).getRepeatInterval());
        // The contacts settings' monthly interval is past an int's milliseconds.
        assertEquals(30 * 86400000L, calculator(-1, 30 * 86400, -1, -1).getRepeatInterval());
        assertTrue(plain.needsNextDay(System.currentTimeMillis() - 1000));
    }
}
