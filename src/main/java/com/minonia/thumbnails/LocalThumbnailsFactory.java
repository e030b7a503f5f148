package com.minonia.thumbnails;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import javax.inject.Inject;

/** Thumbnails of files on the handset: a frame of a video, the picture of an image file. */
public class LocalThumbnailsFactory {
    @Inject
    public LocalThumbnailsFactory() {
    }

    /** A frame of the video at path, or null when none can be read. */
    public Bitmap createVideoThumbnail(String path) {
        return path == null ? null : ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
    }

    /** The picture in the file at path, or null when it does not decode. */
    public Bitmap getBitmap(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }
}
