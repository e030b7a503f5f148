/*
 * Turns month names into one URL-encoded search query that picks images, videos or both whose
 * given date field falls in any of those months. Each month is parsed in UTC, widened to its first
 * and last millisecond, and the ranges are joined with OR.
 */
package com.bridato.syncdrive.android.model.timeline;

import com.minonia.containers.TimeLineDescriptionItem;

import javax.inject.Inject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateHelper {

    @Inject
    public DateHelper() {
    }

    /**
     * The URL-encoded query of the files of the given months (as a summary by month names them)
     * that the timeline type holds, by the dates of field, in the form the home screen's time
     * intervals use: "(contentType:image/*) AND (versionCreated:[2015-03-01T00:00:00.000Z TO
     * 2015-03-31T23:59:59.999Z])".
     */
    public String getDateRange(ArrayList<String> yearMonths, String field, Object type) {
        SimpleDateFormat month = new SimpleDateFormat(TimeLineDescriptionItem.MONTH_FORMAT, Locale.US);
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        // Both formats use UTC, so the bounds carry no local offset.
        month.setTimeZone(TimeZone.getTimeZone("UTC"));
        utc.setTimeZone(month.getTimeZone());
        StringBuilder ranges = new StringBuilder();
        for (String yearMonth : yearMonths) {
            Calendar calendar = Calendar.getInstance(month.getTimeZone(), Locale.US);
            try {
                calendar.setTime(month.parse(yearMonth));
            } catch (ParseException e) {
                // A month that does not parse is dropped; if none parse, the query ends in an
                // empty group, "AND ()".
                continue;
            }
            String start = utc.format(calendar.getTime());
            calendar.add(Calendar.MONTH, 1);
            // One month on, then one millisecond back: 2016-02-01T00:00:00.000Z becomes
            // 2016-03-01T00:00:00.000Z, then 2016-02-29T23:59:59.999Z, so month lengths and leap
            // years come from the Calendar.
            calendar.add(Calendar.MILLISECOND, -1);
            ranges.append(ranges.length() == 0 ? "" : " OR ").append(field).append(":[").append(start).append(" TO ")
                    .append(utc.format(calendar.getTime())).append(']');
        }
        // Compared by identity; any other type, null included, asks for both images and videos.
        String kind = type == TimeLineDescriptionItem.TimelineType.PHOTOS ? "contentType:image/*"
                : type == TimeLineDescriptionItem.TimelineType.VIDEOS ? "contentType:video/*"
                : "contentType:image/* OR contentType:video/*";
        try {
            return URLEncoder.encode("(" + kind + ") AND (" + ranges + ")", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
    public void setUseCustomFormat(boolean useCustomFormat) {
        
    }
    public void setShowDates(boolean showDates) {
        
    }
}
