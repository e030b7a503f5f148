package com.vallevel.tools.calendar;

import android.provider.CalendarContract;

/**
 * Calendar provider names.
 */
public final class CalendarTools {

    /** The calendar provider's authority. */
    public static final String AUTHORITY = CalendarContract.AUTHORITY;

    private CalendarTools() {
    }
}
