package com.bridato.syncdrive.android.model.gui.description.local;

import android.database.Cursor;

public class LocalDescriptionHelper {
    public void closeCursor(Cursor arg0) {
        
    }
    public void a(Cursor arg0) {
        
    }
}
