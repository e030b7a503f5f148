/*
 * Decodes a bitmap from a file path, or from a content Uri through a ContentResolver, using
 * BitmapFactory options.
 */
package com.minonia.thumbnails;

public interface BitmapDecoder {
    android.graphics.Bitmap decodeFile(String path, android.graphics.BitmapFactory.Options options, boolean immutable);

    android.graphics.Bitmap decodeUri(android.content.ContentResolver resolver, android.net.Uri uri, Object padding, android.graphics.BitmapFactory.Options options);
}
