package com.bridato.syncdrive.android.model.gui.description.local;

import javax.inject.Inject;

import android.content.Context;
import android.database.Cursor;

public class LocalDescriptionHelper {

    @Inject
    public LocalDescriptionHelper() {
    }
    public void closeCursor(Cursor arg0) {
        
    }
    public void a(Cursor arg0) {
        
    }
    public String getLocalPath(Context arg0, String arg1, String arg2) {
        return null;
    }
}
