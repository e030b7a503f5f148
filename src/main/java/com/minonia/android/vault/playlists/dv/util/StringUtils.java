/*
 * Declares parsing of text into long, int and Date values, plus trimming text to an empty string.
 */
package com.minonia.android.vault.playlists.dv.util;

import java.text.ParseException;
import java.util.Date;

public interface StringUtils {
    long parseLong(String value) throws ParseException;

    int parseInt(String value);

    Date parseDate(String value) throws ParseException;

    String trimToEmpty(String value);
}
