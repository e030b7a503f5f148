package com.minonia.util;

/**
 * The app's log. Callers write it in two forms: a tag (a string, or the caller itself) followed by
 * the message and its arguments, or the message first, followed by its arguments. Arguments are
 * filled in as {@link String#format} does for "%s" and as {@link java.text.MessageFormat} does for
 * "{0}". A {@link Throwable} among the arguments is logged with its stack trace.
 */
public interface Log {

    void v(Object tagOrMessage, Object... args);

    void d(Object tagOrMessage, Object... args);

    void i(Object tagOrMessage, Object... args);

    void w(Object tagOrMessage, Object... args);

    void e(Object tagOrMessage, Object... args);
}
