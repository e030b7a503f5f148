package com.bridato.syncdrive.android.model.datalayer.api.dv.user;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.ContentRequest;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.resp.ContentQueryResponse;

/**
 * Asked before a download whether the device already holds the content. This client keeps no
 * index of cloud content on the device, so the answer is always NONE with no data: download it.
 */
public class ContentManager {
    public ContentQueryResponse query(ContentRequest request) {
        return new ContentQueryResponse();
    }
}
