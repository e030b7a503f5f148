package com.bridato.syncdrive.android.model.datalayer.api.dv.user;

import android.database.Cursor;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.ContentRequest;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.resp.ContentQueryResponse;

public class ContentManager {
    public ContentQueryResponse query(ContentRequest arg0) {
        return null;
    }
}
