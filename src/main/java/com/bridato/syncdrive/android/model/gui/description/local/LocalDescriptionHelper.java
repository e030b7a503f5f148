package com.bridato.syncdrive.android.model.gui.description.local;

import javax.inject.Inject;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class LocalDescriptionHelper {

    @Inject
    public LocalDescriptionHelper() {
    }
    /** Closes a cursor that may be null or already closed. */
    public void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
    /** The file behind a media store item (idPathFile its content Uri), or null when there is none. */
    public String getLocalPath(Context context, String idPathFile, String fileType) {
        if (idPathFile == null || !idPathFile.startsWith("content:")) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Uri.parse(idPathFile),
                    new String[] {MediaStore.MediaColumns.DATA}, null, null, null);
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            closeCursor(cursor);
        }
    }
}
