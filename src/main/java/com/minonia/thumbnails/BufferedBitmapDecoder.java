package com.minonia.thumbnails;

/**
 * Decodes pictures from a file or a content Uri through a buffered stream. Each decode reads
 * through a buffer of its own, which goes with it, so nothing stays to release.
 */
public class BufferedBitmapDecoder implements BitmapDecoder {
    private static final int BUFFER_SIZE = 16 * 1024;

    public BufferedBitmapDecoder(com.minonia.util.Log log) {
    }

    /** The picture in the file, or null (also when only the bounds were asked for or it can't be read). */
    public android.graphics.Bitmap decodeFile(String path, android.graphics.BitmapFactory.Options options, boolean immutable) {
        try (java.io.InputStream in = new java.io.BufferedInputStream(new java.io.FileInputStream(path), BUFFER_SIZE)) {
            return android.graphics.BitmapFactory.decodeStream(in, null, options);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    public android.graphics.Bitmap decodeUri(android.content.ContentResolver resolver, android.net.Uri uri, Object padding, android.graphics.BitmapFactory.Options options) {
        try (java.io.InputStream in = new java.io.BufferedInputStream(resolver.openInputStream(uri), BUFFER_SIZE)) {
            return android.graphics.BitmapFactory.decodeStream(in, padding instanceof android.graphics.Rect ? (android.graphics.Rect) padding : null, options);
        } catch (java.io.IOException | RuntimeException e) {
            return null;
        }
    }

    public static void releaseBuffers(com.minonia.util.Log log) {
    }
}
