package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractListGuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.minonia.containers.DescriptionContainer;

public class ShareResourceDataEndPointImpl {
    public <T> void requestItems(ListQueryDto arg0, AbstractListGuiCallback<DescriptionContainer<T>> arg1) {
        
    }
}
