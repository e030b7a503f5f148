package com.bridato.syncdrive.android.model.util;


public class DateUtils {
    public static Object getCurrentTime() {
        return null;
    }
    public static int getTimeZoneId() {
        return 0;
    }
}
