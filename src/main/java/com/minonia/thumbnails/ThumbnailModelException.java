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
}
