/*
 * Implements Log over android.util.Log: each level method passes its priority to write, which
 * splits the tag from the message, fills in the arguments and appends stack traces of Throwable
 * arguments before printing.
 */
package com.minonia.util;

import java.text.MessageFormat;
import java.util.Arrays;

/**
 * {@link Log} written to android.util.Log.
 */
public class LogImpl implements Log {

    /**
     * Used when the call names no tag, or the tag is null.
     */
    private static final String DEFAULT_TAG = "SyncDrive";

    @Override
    public void v(Object tagOrMessage, Object... args) {
        write(android.util.Log.VERBOSE, tagOrMessage, args);
    }

    @Override
    public void d(Object tagOrMessage, Object... args) {
        write(android.util.Log.DEBUG, tagOrMessage, args);
    }

    @Override
    public void i(Object tagOrMessage, Object... args) {
        write(android.util.Log.INFO, tagOrMessage, args);
    }

    @Override
    public void w(Object tagOrMessage, Object... args) {
        write(android.util.Log.WARN, tagOrMessage, args);
    }

    @Override
    public void e(Object tagOrMessage, Object... args) {
        write(android.util.Log.ERROR, tagOrMessage, args);
    }

    /**
     * A string argument after the first makes the first the tag and that string the message,
     * unless the first is a string holding a placeholder; otherwise the first is the message.
     */
    private void write(int priority, Object tagOrMessage, Object... args) {
        Object tag = DEFAULT_TAG;
        String message = String.valueOf(tagOrMessage);
        Object[] params = args == null ? new Object[0] : args;
        // d(this, "loaded %s", path) tags with this class's simple name and logs "loaded " plus
        // the path; d("loaded %s", "x") keeps the default tag because the first argument holds
        // '%'; d("count %d", 3) has no string second argument, so the first is the message.
        if (params.length > 0 && params[0] instanceof String && !hasPlaceholder(tagOrMessage)) {
            tag = tagOrMessage;
            message = (String) params[0];
            params = Arrays.copyOfRange(params, 1, params.length);
        }
        String text = format(message, params);
        for (Object param : params) {
            if (param instanceof Throwable) {
                // A Throwable is appended even when a placeholder already printed it.
                text = text + '\n' + android.util.Log.getStackTraceString((Throwable) param);
            }
        }
        android.util.Log.println(priority, tagOf(tag), text);
    }

    private static boolean hasPlaceholder(Object value) {
        if (!(value instanceof String)) {
            return false;
        }
        String s = (String) value;
        return s.indexOf('%') >= 0 || s.indexOf('{') >= 0;
    }

    static String tagOf(Object tag) {
        if (tag == null) {
            return DEFAULT_TAG;
        }
        // Any non-string tag is named by its class's simple name, which is empty for an anonymous
        // class.
        return tag instanceof String ? (String) tag : tag.getClass().getSimpleName();
    }

    static String format(String message, Object... args) {
        if (message == null || args == null || args.length == 0) {
            return String.valueOf(message);
        }
        try {
            // A '%' chooses String.format, otherwise MessageFormat; on a format error
            // (IllegalFormatException is an IllegalArgumentException) the raw message is logged.
            return message.indexOf('%') >= 0 ? String.format(message, args) : MessageFormat.format(message, args);
        } catch (IllegalArgumentException e) {
            return message;
        }
    }
}
