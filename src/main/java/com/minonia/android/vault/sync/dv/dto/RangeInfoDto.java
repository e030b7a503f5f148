/*
 * Holds a date range as three strings (gap, start, end) and turns it into request parameters, a
 * month-and-year label and a key segment. The fields are set only by the constructors, so the
 * lazily cached hash cannot go stale. Equality and hash both cover all three fields.
 */
package com.minonia.android.vault.sync.dv.dto;

import android.text.TextUtils;

import com.minonia.android.vault.sync.dv.util.StringUtils;
import com.minonia.android.vault.sync.dv.util.UrlUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RangeInfoDto implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String RANGE_GAP_1MONTH = "+1MONTH";
    public static final String RANGE_DEFAULT_START = "NOW/YEAR-2100YEARS";
    public static final String RANGE_DEFAULT_END = "NOW/MONTH+3000YEARS";

    /**
     * 0 means not yet computed; being transient, it is 0 again after deserialization and is
     * rebuilt on the next hashCode call.
     */
    protected transient int mHashCode = 0;
    public static final String KEY_SORT = "sort";
    private String gap;
    private String start;
    private String end;

    public static final String LOCAL_DATE_FORMAT = "MM yyyy";

    public RangeInfoDto() { }

    public RangeInfoDto(
            String gap,
            String start,
            String end
    ) {
        this.gap = gap;
        this.start = start;
        this.end = end;
    }

    /**
     * Returns the start as two-digit month, a space and the year, in US locale; if
     * stringUtils.parseDate throws ParseException the result is the empty string.
     */
    public String getStart(StringUtils stringUtils) {
        String returnDateStart = "";
        try {
            Date inDate = stringUtils.parseDate(start);
            SimpleDateFormat dateFormat = new SimpleDateFormat(LOCAL_DATE_FORMAT, Locale.US);
            returnDateStart = dateFormat.format((Object) inDate);
        } catch (ParseException e) {
        }
        return returnDateStart;
    }

    public Map<String, String> getRequestValues(UrlUtils urlUtils) {
        Map<String, String> requestValues;
        // All three values are required; if any is null the result is Collections.emptyMap(),
        // which is immutable, so callers must not add to it.
        if (gap == null || start == null || end == null) {
            requestValues = Collections.emptyMap();
        } else {
            requestValues = new HashMap<String, String>();

            requestValues.put("range", "true");
            requestValues.put("rangeGap", urlUtils.encodeQuery(gap));
            requestValues.put("rangeStart", urlUtils.encodeQuery(start));
            requestValues.put("rangeEnd", urlUtils.encodeQuery(end));
            // A range request always sorts by value descending; this value is not passed through
            // urlUtils.encodeQuery.
            requestValues.put(KEY_SORT, "value+desc");
        }
        return requestValues;
    }

    @Override
    public String toString() {
        return "{gap=" + gap + ", start=" + start + ", end=" + end + "}";
    }

    public void appendRangeInfoDto(StringBuilder sb) {
        sb.append('@');
        if (!TextUtils.isEmpty(gap)) {
            sb.append(gap);
        }
        sb.append('@');
        if (!TextUtils.isEmpty(start)) {
            sb.append(start);
        }
        sb.append('@');
        if (!TextUtils.isEmpty(end)) {
            sb.append(end);
        }
    }

    @Override
    public int hashCode() {
        if (mHashCode == 0) {
            mHashCode = toString().hashCode();
        }
        return mHashCode;
    }

    @Override
    public boolean equals(Object o) {
        // TextUtils.equals counts two nulls as equal, which agrees with toString printing both as
        // "null", so equal objects hash alike.
        if (o instanceof RangeInfoDto) {
            RangeInfoDto other = (RangeInfoDto)o;
            return TextUtils.equals(gap, other.gap) && 
                TextUtils.equals(start, other.start) && 
                TextUtils.equals(end, other.end);
        }
        return false;
    }
}
