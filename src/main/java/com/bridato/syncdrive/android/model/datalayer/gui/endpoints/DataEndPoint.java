package com.bridato.syncdrive.android.model.datalayer.gui.endpoints;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractListGuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.minonia.containers.DescriptionContainer;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.detail.DetailDescriptionItem;

public class DataEndPoint<T0> {
    public void queryItemDetails(ItemQueryDto arg0, AbstractGuiCallback<DetailDescriptionItem> arg1) {
        
    }
    public void getItemDetails(ItemQueryDto arg0, AbstractGuiCallback<DetailDescriptionItem> arg1) {
        
    }
    public void requestItems(ListQueryDto arg0, AbstractListGuiCallback<DescriptionContainer<Object>> arg1) {
        
    }
    public void requestPlaylistItems(ListQueryDto arg0, AbstractListGuiCallback<DescriptionContainer<Object>> arg1) {
        
    }
    public void getPlaylistPictures(ListQueryDto arg0, AbstractListGuiCallback<DescriptionContainer<DescriptionItem>> arg1) {
        
    }
    public void getPictures(ListQueryDto arg0, AbstractListGuiCallback<DescriptionContainer<DescriptionItem>> arg1) {
        
    }
}
