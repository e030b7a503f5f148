package com.bridato.syncdrive.android.model.datalayer.gui.endpoints;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDto;
import com.minonia.containers.detail.DetailDescriptionItem;

public class DataEndPoint<T0> {
    public void queryItemDetails(ItemQueryDto arg0, AbstractGuiCallback<DetailDescriptionItem> arg1) {
        
    }
    public void getItemDetails(ItemQueryDto arg0, AbstractGuiCallback<DetailDescriptionItem> arg1) {
        
    }
}
