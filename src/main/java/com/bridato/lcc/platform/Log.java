/*
 * A logging hook with a debug level and an error level that carries a throwable.
 */
package com.bridato.lcc.platform;

public interface Log {
    void debug(String tag, String message);

    void error(String tag, String message, Throwable t);
}
