/*
 * Turns an interrupted I/O exception, except a socket timeout, into an InterruptedException whose
 * cause is the original; every other exception passes through unchanged.
 */
package com.bridato.lcc.util;

import java.io.InterruptedIOException;

public final class ThrowableMapper {

    private ThrowableMapper() {
    }

    /** An interrupted transfer becomes InterruptedException; anything else is passed on. */
    public static Throwable map(Exception e) {
        // SocketTimeoutException extends InterruptedIOException, so it is excluded to keep
        // timeouts as ordinary I/O errors.
        if (e instanceof InterruptedIOException && !(e instanceof java.net.SocketTimeoutException)) {
            InterruptedException ie = new InterruptedException(e.getMessage());
            ie.initCause(e);
            return ie;
        }
        return e;
    }
}
