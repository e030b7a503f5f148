package com.minonia.thumbnails;

public interface LocalThumbnailsFactory {
    // generated-members
    Object createVideoThumbnail(String arg0);

    Object getBitmap(String arg0);
    // end-generated


















}
