package com.minonia.util;

import java.text.MessageFormat;

/**
 * {@link Log} written to android.util.Log.
 */
public class LogImpl implements Log {

    private static final String DEFAULT_TAG = "SyncDrive";

    @Override
    public void v(Object tag, String message, Object... args) {
        write(android.util.Log.VERBOSE, tag, message, args);
    }

    @Override
    public void d(Object tag, String message, Object... args) {
        write(android.util.Log.DEBUG, tag, message, args);
    }

    @Override
    public void d(String message) {
        write(android.util.Log.DEBUG, DEFAULT_TAG, message);
    }

    @Override
    public void i(Object tag, String message, Object... args) {
        write(android.util.Log.INFO, tag, message, args);
    }

    @Override
    public void w(Object tag, String message, Object... args) {
        write(android.util.Log.WARN, tag, message, args);
    }

    @Override
    public void e(Object tag, String message, Object... args) {
        write(android.util.Log.ERROR, tag, message, args);
    }

    @Override
    public void e(String message) {
        write(android.util.Log.ERROR, DEFAULT_TAG, message);
    }

    private void write(int priority, Object tag, String message, Object... args) {
        String text = format(message, args);
        for (Object arg : args) {
            if (arg instanceof Throwable) {
                text = text + '\n' + android.util.Log.getStackTraceString((Throwable) arg);
            }
        }
        android.util.Log.println(priority, tagOf(tag), text);
    }

    static String tagOf(Object tag) {
        if (tag == null) {
            return DEFAULT_TAG;
        }
        return tag instanceof String ? (String) tag : tag.getClass().getSimpleName();
    }

    static String format(String message, Object... args) {
        if (message == null || args == null || args.length == 0) {
            return String.valueOf(message);
        }
        try {
            return message.indexOf('%') >= 0 ? String.format(message, args) : MessageFormat.format(message, args);
        } catch (IllegalArgumentException e) {
            return message;
        }
    }
}
