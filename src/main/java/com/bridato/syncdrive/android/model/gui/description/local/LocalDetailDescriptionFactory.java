package com.bridato.syncdrive.android.model.gui.description.local;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class LocalDetailDescriptionFactory {
    public Cursor queryLocalMedia(Uri arg0, Context arg1, String arg2, String[] arg3, boolean arg4) {
        return null;
    }
    /** The video viewer's name for decodeImageBounds. */
    public static BitmapFactory.Options getBitmapOptions(Context context, Uri uri) {
        return decodeImageBounds(context, uri);
    }
    /** The width and height of the image at uri (bounds only), or null when it can't be read. */
    public static BitmapFactory.Options decodeImageBounds(Context context, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException e) {
            return null;
        }
        return options.outWidth > 0 ? options : null;
    }
}
