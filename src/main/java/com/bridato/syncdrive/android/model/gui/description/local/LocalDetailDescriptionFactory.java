package com.bridato.syncdrive.android.model.gui.description.local;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

public class LocalDetailDescriptionFactory {

    @Inject
    public LocalDetailDescriptionFactory() {
    }

    /**
     * The media store's row of the file at uri's path, in the table of the given kind ("image",
     * "video", else audio), on external storage or (external false) internal storage.
     */
    public Cursor queryLocalMedia(Uri uri, Context context, String kind, String[] columns, boolean external) {
        String volume = external ? "external" : "internal";
        Uri table = "image".equals(kind) ? MediaStore.Images.Media.getContentUri(volume)
                : "video".equals(kind) ? MediaStore.Video.Media.getContentUri(volume)
                : MediaStore.Audio.Media.getContentUri(volume);
        return context.getContentResolver().query(table, columns, MediaStore.MediaColumns.DATA + "=?",
                new String[]{uri.getPath()}, null);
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
