package com.minonia.util;

/**
 * The app's log. A tag is any object (a string, or the caller itself); the message may carry
 * arguments, filled in as {@link String#format} does for "%s" and as {@link java.text.MessageFormat}
 * does for "{0}". A {@link Throwable} among the arguments is logged with its stack trace.
 */
public interface Log {

    void v(Object tag, String message, Object... args);

    void d(Object tag, String message, Object... args);

    void d(String message);

    void i(Object tag, String message, Object... args);

    void w(Object tag, String message, Object... args);

    void e(Object tag, String message, Object... args);

    void e(String message);
}
