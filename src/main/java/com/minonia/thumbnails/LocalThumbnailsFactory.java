package com.minonia.thumbnails;

public interface LocalThumbnailsFactory {
    // generated-members
    android.graphics.Bitmap createVideoThumbnail(String arg0);

    android.graphics.Bitmap getBitmap(String arg0);
    // end-generated





}
