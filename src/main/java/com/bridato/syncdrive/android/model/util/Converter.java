/*
 * Converts between Java values and the strings the app exchanges with its server and local cache:
 * numbers, dates, URL and query text, paths, byte sizes and durations. Dates are parsed by trying
 * a shared, ordered list of SimpleDateFormat patterns built once in the constructor. Dates are
 * formatted through Android's locale date and time formats, in UTC unless local time is asked for.
 * encodeUrlPath puts a backslash before each character in reservedChars and then URL-encodes the
 * text, and decodeQuery removes those escapes using the same list. Many methods return a fallback
 * (empty string, zero, the input or null) instead of throwing.
 */
package com.bridato.syncdrive.android.model.util;

import android.content.Context;
import android.text.TextUtils;

import com.minonia.android.vault.playlists.dv.util.StringUtils;
import com.minonia.android.vault.playlists.dv.util.UrlUtils;
import com.minonia.containers.Path;
import com.minonia.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.CharacterIterator;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Implements both the playlists and the sync StringUtils/UrlUtils interfaces, so one injected
 * instance serves both.
 */
@Singleton
public class Converter implements StringUtils, UrlUtils, com.minonia.android.vault.sync.dv.util.StringUtils,
        com.minonia.android.vault.sync.dv.util.UrlUtils {

    /**
     * Supplies the device's locale date and time formats, and is passed to each UnitValuePair
     * built here.
     */
    private final Context context;
    private final Log log;

    /**
     * parseDate tries these in list order and returns the first success. SimpleDateFormat.parse
     * only needs a leading match, so an earlier pattern can win over a longer one: the patterns
     * with an AM/PM marker come before the one without. A quoted 'Z' is a literal, so the
     * patterns ending in it are set to UTC: "2011-01-28T18:32:05.123Z" is read as UTC.
     */
    private final List<SimpleDateFormat> dateFormats = new ArrayList<SimpleDateFormat>();

    @Inject
    public Converter(Context context, Log pLog) {
        this.context = context;
        this.log = pLog;
        dateFormats.add(new SimpleDateFormat("dd/MM/yyyy hh:mm aaa", Locale.getDefault()));
        dateFormats.add(new SimpleDateFormat("dd/MM/yyyy hh:mm aaa", Locale.getDefault()));
        dateFormats.add(new SimpleDateFormat("dd/MM/yyyy hh:mm", Locale.getDefault()));
        dateFormats.add(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.'SSS'Z'", Locale.getDefault()));
        dateFormats.add(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.'SSS", Locale.getDefault()));
        dateFormats.add(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.'SS'Z'", Locale.getDefault()));
        dateFormats.add(new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss", Locale.getDefault()));
        dateFormats.add(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()));
        dateFormats.add(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()));
        // Patterns without the literal 'Z' keep the device's default time zone, so "2011-01-28
        // 18:32:05" is read as local time.
        for (SimpleDateFormat dateFormat : dateFormats) {
            if (dateFormat.toPattern().endsWith("'Z'")) {
                dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            }
        }
    }

    public static Path createPath(String s) {
        return new Path(s);
    }

    @Override
    public final long parseLong(String l) throws ParseException {
        try {
            return Long.valueOf(l);
        } catch (NumberFormatException e) {
            throw new ParseException(e.getMessage(), 0);
        }
    }

    @Override
    public final int parseInt(String s) {
        if (!TextUtils.isEmpty(s)) {
            try {
                return Integer.valueOf(s);
            } catch (NumberFormatException e) {
                // empty
            }
        }
        return 0;
    }

    /** Synchronized: the list queries run side by side and share these formats, which aren't thread-safe. */
    @Override
    public final synchronized Date parseDate(String date) throws ParseException {
        // A null date is rejected before any format is tried.
        if (date == null) {
            throw new ParseException("Date parse exception", 1);
        }
        for (SimpleDateFormat dateFormat : dateFormats) {
            try {
                return dateFormat.parse(date);
            } catch (ParseException e) {
            }
        }
        // DateConverter is consulted only when no pattern matched; a null result or any exception
        // from it ends in the ParseException below.
        try {
            Date parsed = DateConverter.parseDate(date);
            if (parsed != null) {
                return parsed;
            }
        } catch (Exception e) {
        }
        throw new ParseException("Date parse exception", 1);
    }

    /**
     * Formats the date part only, in the device's date format; with useLocal false the zone is
     * UTC, so 23:30 UTC on the 1st still shows the 1st where local time is already the 2nd.
     */
    public final String formatDate(Date d, boolean useLocal) {
        if (d == null) {
            return "";
        }

        // Stays empty if a NullPointerException is thrown while getting or applying the format.
        String f = "";
        try {
            DateFormat sdf = android.text.format.DateFormat
                    .getDateFormat(context);
            if (!useLocal) {
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            }
            f = sdf.format(d);
        } catch (NullPointerException e) {
        }
        return f;
    }

    /**
     * Same steps as formatDate but with the device's time format, so the result follows its 12- or
     * 24-hour setting.
     */
    private String formatTime(Date d, boolean useLocal) {
        if (d == null) {
            return "";
        }

        String f = "";
        try {
            DateFormat sdf = android.text.format.DateFormat
                    .getTimeFormat(context);
            if (useLocal == false) {
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            }
            f = sdf.format(d);
        } catch (NullPointerException e) {
        }
        return f;
    }

    /**
     * Joins date and time with one space, both in the same zone; null gives the empty string.
     */
    public final String formatDateTime(Date d, boolean useLocal) {
        String f = "";
        try {
            if (d == null) {
                return "";
            }
            f = formatDate(d, useLocal) + " " + formatTime(d, useLocal);
        } catch (NullPointerException e) {
        }
        return f;
    }

    /**
     * Splits on single spaces into a date and a time, with an AM/PM marker as an optional third
     * part; empty input or any other part count throws. The date is read with the device's date
     * format and the time by parseTimeMillis as milliseconds after midnight, and the two are
     * added.
     */
    @Deprecated
    public final Date parseLocalDate(String d) throws ParseException {
        if (TextUtils.isEmpty(d)) {
            throw new ParseException("unsupported format: " + d, 0);
        }

        TimeZone defaultTimeZone = null;
        TimeZone.setDefault(defaultTimeZone);

        String[] parts = d.split(" ");
        if (parts.length == 2) { // example: "28/01/2011 18:32"
            Date datePart = android.text.format.DateFormat.getDateFormat(context).parse(parts[0]);
            // A null marker means a 24-hour clock: "18:32" gives (18*3600 + 32*60)*1000 =
            // 66,720,000 ms.
            long millis = parseTimeMillis(parts[1], null);
            int timeOffset = 0;
            // The locale time format reads the time as a moment on 1 January 1970 in the default
            // zone, so its millis are shifted by the zone offset; adding the current offset brings
            // them back to time after midnight.
            if (millis == -1) { // android time format parsing error
                Date timePart = android.text.format.DateFormat.getTimeFormat(context).parse(
                        parts[1]);
                millis = timePart.getTime();
                timeOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
            }
            Date out = new Date(millis + datePart.getTime() + timeOffset);
            return out;
        } else if (parts.length == 3) { // example: "28/01/2011 06:32 PM"
            Date datePart = android.text.format.DateFormat.getDateFormat(context).parse(parts[0]);
            // e.g. "06:32" with "PM" becomes hour 18, giving the same 66,720,000 ms as "18:32".
            long millis = parseTimeMillis(parts[1], parts[2]);
            int timeOffset = 0;
            if (millis == -1) { // android time format parsing error
                Date timePart = android.text.format.DateFormat.getTimeFormat(context).parse(
                        parts[1] + " " + parts[2]);
                millis = timePart.getTime();
                timeOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
            }
            Date out = new Date(millis + datePart.getTime() + timeOffset);
            return out;
        } else {
            throw new ParseException("unsupported format: " + d, 0);
        }
    }

    /**
     * Returns milliseconds after midnight, 0 for empty text, and -1 when there is no separator or
     * a part is not a number.
     */
    private long parseTimeMillis(String timeStr, String am_pm) {
        if (!TextUtils.isEmpty(timeStr)) {

            int timeDelimiterPos = -1;
            // The first non-digit is the separator, so "18:32" and "18.32" both split at index 2;
            // "1832" has none and gives -1.
            for (int i = 0; i < timeStr.length(); i++) {
                if (!Character.isDigit(timeStr.charAt(i))) {
                    timeDelimiterPos = i;
                    break;
                }
            }

            if (timeDelimiterPos >= 0) {
                int hour = -1;
                int minute = -1;
                try {
                    hour = Integer.parseInt(timeStr.substring(0, timeDelimiterPos).trim());
                    // Minutes are everything after the separator, untrimmed, so "18:32x" fails to
                    // parse and returns -1.
                    minute = Integer.parseInt(timeStr
                            .substring(timeDelimiterPos + 1, timeStr.length()));
                } catch (Exception e) {
                    return -1;
                }

                if ((hour != -1) && (minute != -1)) {

                    if (!TextUtils.isEmpty(am_pm)) {
                        // "PM" in any case adds 12 hours to hours 1 to 11 and "AM" makes 12 midnight;
                        // any other marker leaves the hour unchanged, e.g. "06:32" PM becomes 18:32,
                        // "12:05" PM stays 12:05 and "12:05" AM becomes 00:05.
                        if ("PM".equalsIgnoreCase(am_pm)) {
                            hour = hour % 12 + 12;
                        } else if ("AM".equalsIgnoreCase(am_pm)) {
                            hour %= 12;
                        }
                    }

                    long ret = ((hour * 3600) + (minute * 60)) * 1000;
                    return ret;
                }
            }
        } else {
            return 0;
        }
        return -1;
    }

    /**
     * Rewrites each day/month/year date of a search query (as the local cache reads it, e.g.
     * "timelineDate:[01/03/2015]") into the server's UTC form, "2015-03-01T00:00:00.000Z".
     */
    public final String convertDateQuery(String query) {
        // The pattern is day, month and four-digit year, each slash optionally preceded by a
        // backslash, so an escaped "01\/03\/2015" matches too; groups are reordered to year,
        // month, day and zero-padded, e.g. "1/3/2015" gives "2015-03-01T00:00:00.000Z".
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d{1,2})\\\\?/(\\d{1,2})\\\\?/(\\d{4})").matcher(query);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, String.format(Locale.US, "%s-%02d-%02dT00:00:00.000Z", m.group(3),
                    Integer.parseInt(m.group(2)), Integer.parseInt(m.group(1))));
        }
        // appendTail copies the text after the last match; without it the end of the query would
        // be lost.
        m.appendTail(sb);
        return sb.toString();
    }

    /** The path with single slashes, a leading slash and no trailing slash ("/" for the root). */
    public final String normalizePath(String path) {
        // e.g. " a//b/ " becomes "/a//b/", then "/a/b/", and the trailing slash is cut to give
        // "/a/b"; null or blank input gives "/".
        String normalized = ("/" + (path == null ? "" : path.trim())).replaceAll("/+", "/");
        return normalized.length() > 1 && normalized.endsWith("/")
                ? normalized.substring(0, normalized.length() - 1) : normalized;
    }

    /**
     * Decodes %XX escapes as UTF-8 and '+' as a space; null, or text with a broken escape such as
     * "100%", is returned as given.
     */
    public final String decodeUrl(String urlFragment) {

        String decodedString = urlFragment;
        if (urlFragment != null) {
            try {
                decodedString = URLDecoder.decode(urlFragment, "UTF-8");

            } catch (UnsupportedEncodingException e) {
            } catch (IllegalArgumentException e) {
            }
        }
        return decodedString;
    }

    /**
     * Characters that encodeUrlPath escapes with a backslash and decodeQuery unescapes. The
     * backslash comes first so the backslashes added for later entries are not escaped again; "&&"
     * and "||" are escaped only as pairs.
     */
    private final ArrayList<String> reservedChars = new ArrayList<String>();
    {
        reservedChars.add("\\");
        reservedChars.add("+");
        reservedChars.add("-");
        reservedChars.add("&&");
        reservedChars.add("||");
        reservedChars.add("!");
        reservedChars.add("(");
        reservedChars.add(")");
        reservedChars.add("{");
        reservedChars.add("}");
        reservedChars.add("[");
        reservedChars.add("]");
        reservedChars.add("^");
        reservedChars.add("\"");
        reservedChars.add("~");
        reservedChars.add("*");
        reservedChars.add("?");
        reservedChars.add(":");
        reservedChars.add(" ");
    }

    /**
     * Decodes a URL fragment while keeping literal '+' characters, treating "%20" as a space and
     * dropping escaped backslashes.
     */
    private String decodeUrlLenient(String urlFragment) {
        String decodedString = null;
        if (urlFragment != null) {
            decodedString = urlFragment;

            // Order matters: a literal '+' is protected as %2B before %20 is turned into '+', so
            // "a+b%20c" → "a%2Bb+c" → "a+b c" after decoding.
            decodedString = decodedString.replace("+", "%2B");
            decodedString = decodedString.replace("%20", "+");
            // An encoded backslash is dropped before decoding, so the escape backslashes added by
            // encodeUrlPath vanish.
            decodedString = decodedString.replace("%5C", "");

            try {
                decodedString = URLDecoder.decode(decodedString, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            } catch (IllegalArgumentException e) {
            }

        }
        return decodedString;
    }

    /**
     * withPath selects the backslash-escaping path encoding; otherwise the text is plainly
     * form-encoded.
     */
    public final String encodeUrl(String urlFragment, boolean withPath) {
        return (withPath) ? encodeUrlPath(urlFragment) : urlEncode(urlFragment);
    }

    @Override
    public final String encodeUrl(String urlFragment) {
        return encodeUrl(urlFragment, false);
    }

    private String encodeUrlPath(String urlFragment) {
        String encodedString = null;
        String decodedString = null;
        URL url = null;

        // Null or empty input returns null.
        if ((urlFragment == null) || (urlFragment.length() <= 0)) {
            return encodedString;
        }


        decodedString = decodeUrlLenient(urlFragment);
        try {
            url = new URL(urlFragment);
        } catch (MalformedURLException e) {
        } catch (StringIndexOutOfBoundsException e) {
            // skip catching
        }

        if ((decodedString != null) && (decodedString.length() != 0)
                && (!urlFragment.equalsIgnoreCase(decodedString)) && (url != null)) {

            // already encoded: keep the fragment as it is
            encodedString = urlFragment;
        } else {
            // Otherwise each reserved character gets a backslash before URL encoding: "a b" → "a\
            // b" → "a%5C+b", and the final replace gives "a%5C%20b" so the escaped space decodes
            // back to "\ ".
            String ext = urlFragment;
            for (String reserved : reservedChars) {
                ext = ext.replace(reserved, "\\" + reserved);
            }

            String result;
            try {
                result = URLEncoder.encode(ext, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // Falls back to the platform default encoding if UTF-8 is reported unsupported.
                result = URLEncoder.encode(ext);
            }
            encodedString = result.replace("%5C+", "%5C%20");

        }
        return encodedString;
    }

    @Override
    public final String decodeQuery(String q) {
        // Decoding twice turns a double-encoded query into plain text, e.g. "a%2520b" → "a%20b" →
        // "a b"; if a step throws, the last successful result is kept.
        String decodedQuery = q;
        try {
            decodedQuery = URLDecoder.decode(q, "UTF-8");
            decodedQuery = URLDecoder.decode(decodedQuery, "UTF-8");
        } catch (Exception e) {
        }

        String cleaned = decodedQuery;

        // Handles escapes still present after decoding; %5C is dropped instead of being turned
        // into a backslash.
        cleaned = cleaned.replace("%5C", "");
        cleaned = cleaned.replace("%20", " ");
        cleaned = cleaned.replace("%26", "&");
        cleaned = cleaned.replace("%28", "(");
        cleaned = cleaned.replace("%29", ")");
        cleaned = cleaned.replace("%27", "'");
        cleaned = cleaned.replace("%3F", "?");

        // unescape the reserved characters escaped with a backslash
        for (String reserved : reservedChars) {
            // e.g. "a\ b" becomes "a b" and "\(x\)" becomes "(x)".
            cleaned = cleaned.replace("\\" + reserved, reserved);
        }
        return cleaned;
    }

    @Override
    public final String encodeQuery(String query) {
        // URLEncoder leaves '*' as it is, so it is encoded here by hand: "name:*" → "name%3A%2A".
        query = urlEncode(query);
        query = query.replace("*", "%2A");
        query = query.replace(":", "%3A");
        return query;
    }

    /**
     * Form-encodes with the platform default encoding, so spaces become '+'; null is passed
     * through.
     */
    private static String urlEncode(String s) {
        return (s != null) ? URLEncoder.encode(s) : s;
    }

    /** Drops a base URL's trailing slashes, so that a path that starts with a slash can follow it. */
    public static String normalizeUrl(String url) {
        String result = url;
        while (result.endsWith("/")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * Only spaces are touched: "a b+c" → "a%20b+c".
     */
    public static String encodeSpaces(String s) {
        return (s != null) ? s.replace(" ", "%20") : null;
    }

    /**
     * Divides by 1024 until the value is below 1024. Bytes and kilobytes are rounded to whole
     * numbers, larger units to one decimal: 1,536 → 2 KB and 1,572,864 → 1.5 MB. At 1024 TB or
     * more no branch matches, so unit stays null and the value -1.
     */
    public final UnitValuePair toUnitValue(long value) {
        ByteUnit unit = null;
        double unitVal = -1;
        double val = -1;

        if (value < 1024) {
            unit = ByteUnit.BYTES;
            unitVal = value;
        } else if ((val = value / 1024.0) < 1024) {
            unit = ByteUnit.KILO_BYTES;
            unitVal = Math.round(val);
        } else if ((val = val / 1024) < 1024) {
            unit = ByteUnit.MEGA_BYTES;
            unitVal = Math.round(val * 10) / 10.0;
        } else if ((val = val / 1024) < 1024) {
            unit = ByteUnit.GIGA_BYTES;
            unitVal = Math.round(val * 10) / 10.0;
        } else if ((val = val / 1024) < 1024) {
            unit = ByteUnit.TERA_BYTES;
            unitVal = Math.round(val * 10) / 10.0;
        }

        return new UnitValuePair(unit, unitVal, context);
    }

    public final String formatDurationString(String s) {
        if (s == null) {
            return null;
        }
        long value = 0;
        try {
            // Unparsable text counts as 0 ms and gives "0:00".
            value = Long.parseLong(s);
        } catch (Exception e) {
        }
        return formatDuration(value);
    }

    public static String formatDuration(long millis) {
        // Minutes are not capped at 60: 125,000 ms → 125 s → "2:05", and 3,725,000 ms → "62:05".
        long secs = millis / 1000;
        long remainderSeconds = secs % 60;
        return (secs / 60 + (remainderSeconds < 10 ? ":0" : ":") + remainderSeconds);
    }

    @Override
    public final String trimToEmpty(String html) {
        if (html == null) {
            return "";
        }
        StringBuilder resultString = new StringBuilder();
        StringCharacterIterator iterator = new StringCharacterIterator(html);
        char character = iterator.current();
        while (character != CharacterIterator.DONE) {
            // the hope is that the most common case is
            // the default: nothing needs to be escaped
            if (character == '<') {
                resultString.append("&lt;");
            } else if (character == '>') {
                resultString.append("&gt;");
            } else if (character == '\"') {
                resultString.append("&quot;");
            } else if (character == '\'') {
                resultString.append("&#039;");
            } else if (character == '&') {
                resultString.append("&amp;");
            } else {
                // the char is not a special one
                // add it to the result as is
                resultString.append(character);
            }
            character = iterator.next();
        }
        return resultString.toString();
    }

    public final String formatDateWithPattern(Date d, String pattern) {
        String f = "";
        try {
            if (d == null) {
                return "";
            }
            // A new SimpleDateFormat on each call means no format state is shared between calls;
            // an invalid pattern throws IllegalArgumentException, which is caught and gives "".
            f = new SimpleDateFormat(pattern, Locale.getDefault()).format(d);
        } catch (NullPointerException e) {
        } catch (Exception e) {
        }
        return f;
    }

    @Override
    public final String encodeUriComponent(String urlFragment) {
        if (urlFragment == null) {
            return null;
        }
        String result = urlFragment;
        try {
            // Form encoding is turned into URI component style: '+' back to %20, and ! ' ( ) / ~
            // restored as literals, so "a b/(c)" → "a+b%2F%28c%29" → "a%20b/(c)". A literal '+'
            // was already encoded as %2B, so only spaces become %20.
            result = URLEncoder.encode(result, "UTF-8");
            result = result.replaceAll("\\+", "%20");
            result = result.replaceAll("\\%21", "!");
            result = result.replaceAll("\\%27", "'");
            result = result.replaceAll("\\%28", "(");
            result = result.replaceAll("\\%29", ")");
            result = result.replaceAll("\\%2F", "/");
            result = result.replaceAll("\\%7E", "~");
        } catch (UnsupportedEncodingException e) {
        }
        return result;
    }

    @Override
    public final String stripTrailingAsterisks(String name) {
        if (name == null) {
            return null;
        }
        StringBuilder result = new StringBuilder(name);
        // e.g. "report**" → "report", and "***" → "".
        while (result.length() > 0 && result.charAt(result.length() - 1) == '*') {
            result.deleteCharAt(result.length() - 1);
        }
        return result.toString();
    }

    /**
     * Returns just the part of {@code endpoint} that includes the protocol, host and port.
     */
    public static String hostWithPort(String endpoint) {
        if (endpoint == null) {
            return null;
        } else if ("".equals(endpoint)) {
            return "";
        }
        int pathStart = endpoint.indexOf('/', endpoint.indexOf("//") + 3);
        String endpointHostAndPort = pathStart == -1 ? endpoint : endpoint.substring(0, pathStart);
        if (endpointHostAndPort.indexOf(':', endpointHostAndPort.indexOf("//")) == -1) {
            if (endpointHostAndPort.startsWith("https")) {
                endpointHostAndPort += ":443";
            } else {
                endpointHostAndPort += ":80";
            }
        }
        return endpointHostAndPort;
    }
}
