package com.bridato.syncdrive.android.model.gui.description.local;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class LocalDetailDescriptionFactory {
    public Cursor queryLocalMedia(Uri arg0, Context arg1, String arg2, String[] arg3, boolean arg4) {
        return null;
    }
    public Object getBitmapOptions(Object arg0, Uri arg1) {
        return null;
    }
    public static Object decodeImageBounds(Object arg0, Uri arg1) {
        return null;
    }
}
