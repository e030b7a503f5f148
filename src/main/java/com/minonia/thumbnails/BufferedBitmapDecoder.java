package com.minonia.thumbnails;

public class BufferedBitmapDecoder implements BitmapDecoder {
    public BufferedBitmapDecoder(com.minonia.util.Log arg0) {
    }

    public android.graphics.Bitmap decodeFile(String arg0, android.graphics.BitmapFactory.Options arg1, boolean arg2) {
        return null;
    }

    public android.graphics.Bitmap decodeUri(android.content.ContentResolver arg0, android.net.Uri arg1, Object arg2, android.graphics.BitmapFactory.Options arg3) {
        return null;
    }

    public static void releaseBuffers(com.minonia.util.Log arg0) {
    }
}
