package com.minonia.android.vault.sync.dv.util;

import java.text.ParseException;
import java.util.Date;

/**
 * Parsing helpers of the vault sync: sizes, numbers and DV dates.
 */
public interface StringUtils {
    long parseLong(String value) throws ParseException;

    int parseInt(String value);

    Date parseDate(String value) throws ParseException;
}
