package com.bridato.syncdrive.android.model.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

/** Reads an HTTP date (RFC 1123, RFC 850 or asctime, as in a Retry-After header) as epoch milliseconds. */
public class HttpDateTime {

    private static final String[] FORMATS = {"EEE, dd MMM yyyy HH:mm:ss zzz", "EEEE, dd-MMM-yy HH:mm:ss zzz",
            "EEE MMM d HH:mm:ss yyyy"};

    @Inject
    public HttpDateTime() {
    }

    /** Throws IllegalArgumentException when the text is no HTTP date. */
    public long parseDate(String date) {
        for (String pattern : FORMATS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                return format.parse(date.trim()).getTime();
            } catch (ParseException e) {
                // the next form
            }
        }
        throw new IllegalArgumentException("not an HTTP date: " + date);
    }
}
