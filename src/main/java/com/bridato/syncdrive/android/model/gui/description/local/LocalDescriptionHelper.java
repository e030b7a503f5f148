package com.bridato.syncdrive.android.model.gui.description.local;

import javax.inject.Inject;

import android.content.Context;
import android.database.Cursor;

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
    public void a(Cursor cursor) {
        closeCursor(cursor);
    }
    public String getLocalPath(Context arg0, String arg1, String arg2) {
        return null;
    }
}
