package com.bridato.syncdrive.android.model.util;


public class DateUtils {
    public static Object getCurrentTime() {
        return new java.util.Date();
    }
    /** The device's time zone id, e.g. "Europe/Berlin", for TimeZone.getTimeZone. */
    public static String getTimeZoneId() {
        return java.util.TimeZone.getDefault().getID();
    }
}
