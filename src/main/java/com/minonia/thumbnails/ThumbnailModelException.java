/*
 * Checked exception for failed thumbnail loads, carrying an optional code string. The status
 * constructor turns an HTTP status into that code, e.g. 404 becomes "404", with the reason as
 * message; the other constructors leave the code null.
 */
package com.minonia.thumbnails;

public class ThumbnailModelException extends Exception {
    public ThumbnailModelException() {
    }

    public ThumbnailModelException(String message) {
        super(message);
    }

    public ThumbnailModelException(Throwable cause) {
        super(cause);
    }

    /** An HTTP status and its reason phrase. */
    public ThumbnailModelException(int status, String reason) {
        this(String.valueOf(status), reason, null);
    }

    public ThumbnailModelException(String code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    private String code;

    public String getCode() {
        return code;
    }
}
