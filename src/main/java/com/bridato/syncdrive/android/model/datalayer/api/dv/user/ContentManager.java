package com.bridato.syncdrive.android.model.datalayer.api.dv.user;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.ContentRequest;

public class ContentManager {
    public Object query(ContentRequest arg0) {
        return null;
    }
}
