package com.minonia.android.messages.application;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Various utilities used to process Messaging category data
 * into well defined format
 */
public class MessagingUtils {

    /**
     * Function get previously default sms app
     *
     * @return String package Name of previous sms app
     */
    public static String getPreviousDefaultSmsApp(Context context) {
        // Both accessors use the same file name and key. Changing either in only one place orphans
        // the stored value.
        SharedPreferences preferences = context.getSharedPreferences("messaging_pref",
                Context.MODE_PRIVATE);
        // Returns "" rather than null when nothing was saved. Callers test the result with
        // TextUtils.isEmpty.
        return preferences.getString("previousDefaultSmsApp", "");
    }

    /**
     * Function save previously default sms app
     *
     * @param context        context of caller
     * @param packageName package Name of sms app
     */
    public static void setPreviousDefaultSmsApp(Context context, String packageName) {
        SharedPreferences preferences = context.getSharedPreferences("messaging_pref",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString("previousDefaultSmsApp", packageName);
        // commit writes synchronously and blocks the calling thread until the value is stored.
        editor.commit();
    }

    /**
     * format date and time to locale specific date and time.
     * @return formatted string.
     */
    public static String formatDateTime(Context context, Date date) {
        String dateTime = "";

        try {
            // A null date gives "". A NullPointerException from either formatter also yields "".
            dateTime = date == null ? "" : (formatDate(context, date) + " " + formatTime(context, date));
        } catch (NullPointerException e) {
        }

        return dateTime;
    }

    /**
     * This method is to format date to locale specific date.
     * @return formatted date string.
     */
    private static String formatDate(Context context, Date date) {
        String dateString = "";

        if (date != null) {
            try {
                DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
                // The device time zone is used here and in formatTime, so the displayed date and
                // time are device local time.
                dateFormat.setTimeZone(TimeZone.getDefault());
                dateString = dateFormat.format(date);
            } catch (NullPointerException e) {
            }
        }

        return dateString;
    }

    /**
     * This method is to format time to locale specific time.
     * @return formatted time string.
     */
    public static String formatTime(Context context, Date date) {
        String timeString = "";

        if (date != null) {
            try {
                DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);
                timeFormat.setTimeZone(TimeZone.getDefault());
                timeString = timeFormat.format(date);
            } catch (NullPointerException e) {
            }
        }

        return timeString;
    }
}
