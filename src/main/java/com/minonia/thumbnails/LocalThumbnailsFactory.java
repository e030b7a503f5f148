package com.minonia.thumbnails;

public interface LocalThumbnailsFactory {
    Object createVideoThumbnail(String arg0);

    Object getBitmap(String arg0);
}
