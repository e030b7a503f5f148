/*
 * Declares the formatting operations on dates, sizes, durations and links, and adds default
 * methods that map the views' calls onto them, so an implementation supplies only the abstract
 * methods.
 */
package com.minonia.containers;

import java.text.ParseException;
import java.util.Date;

/** Formats the values of description items for display; the app's DetailFormatterImpl does the work. */
public interface DetailFormatter {
    boolean checkDate(Date date);

    String durationString(String duration);

    String fileSizeString(long size);

    String createDateString(Date createDate);

    String modifiedDateString(Date modifiedDate);

    String localTime(Date date, boolean alignToUtc);

    String getFormattedTimestamp(Date date);

    String formatDateWithPattern(Date date, String pattern);

    String getSharerName(String contentUrl);

    String imageSizeString(long fileSize, int w, int h);

    Date parseDate(String date) throws ParseException;

    String encodeUriComponent(String urlFragment);

    // The forms the views call, under the names of the members above.
    default String format(String text) {
        return text;
    }

    default String formatDate(Date date) {
        return createDateString(date);
    }

    default String formatDate(Date date, boolean useLocal) {
        // true formats the date as local time with alignToUtc false; false uses createDateString.
        return useLocal ? localTime(date, false) : createDateString(date);
    }

    default String formatDateText(Object date, boolean useLocal) {
        // The cast accepts a Date or null; any other object throws ClassCastException.
        return formatDate((Date) date, useLocal);
    }

    default String formatDuration(long duration) {
        // The number is passed on as its decimal text, so 90 reaches durationString as "90".
        return durationString(String.valueOf(duration));
    }

    default String formatSize(long size) {
        return fileSizeString(size);
    }

    default String formatWithPattern(Date date, String pattern) {
        return formatDateWithPattern(date, pattern);
    }

    default boolean isEmptyDate(Date date) {
        // True exactly when checkDate rejects the date.
        return !checkDate(date);
    }
}
