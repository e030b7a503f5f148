package com.minonia.thumbnails;

public interface BitmapDecoder {
    android.graphics.Bitmap decodeFile(String arg0, android.graphics.BitmapFactory.Options arg1, boolean arg2);

    android.graphics.Bitmap decodeUri(android.content.ContentResolver arg0, android.net.Uri arg1, Object arg2, android.graphics.BitmapFactory.Options arg3);
}
