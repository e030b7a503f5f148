package com.bridato.syncdrive.android.model.datalayer.api.dv.user;

import android.database.Cursor;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.ContentRequest;

public class ContentManager {
    public Cursor query(ContentRequest arg0) {
        return null;
    }
}
