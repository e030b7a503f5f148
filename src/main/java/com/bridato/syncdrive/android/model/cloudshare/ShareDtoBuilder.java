package com.bridato.syncdrive.android.model.cloudshare;

import javax.inject.Inject;

/** The app's CsDtoBuilder, as the object graph hands it out. */
public class ShareDtoBuilder extends com.minonia.cloudshare.api.dto.CsDtoBuilder {
    @Inject
    public ShareDtoBuilder() {
    }
}
