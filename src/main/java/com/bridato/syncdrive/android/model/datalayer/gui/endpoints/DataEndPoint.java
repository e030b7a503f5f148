package com.bridato.syncdrive.android.model.datalayer.gui.endpoints;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ListGuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.minonia.containers.DescriptionContainer;
import com.minonia.containers.detail.DetailDescriptionItem;

/**
 * Where screens get their lists and details from: the cloud (RemoteDataEndPoint) or the device
 * (LocalDataEndPoint). Each request answers through its callback.
 */
public interface DataEndPoint<T> {

    /** One page of the items that the query selects. */
    void requestItems(ListQueryDto query, ListGuiCallback<DescriptionContainer<T>> callback);

    /** One page of the items of the playlist or album that the query names. */
    void requestPlaylistItems(ListQueryDto query, ListGuiCallback<DescriptionContainer<T>> callback);

    void getPictures(ListQueryDto query, ListGuiCallback<DescriptionContainer<T>> callback);

    /** One page of the pictures of the album that the query names. */
    void getPlaylistPictures(ListQueryDto query, ListGuiCallback<DescriptionContainer<T>> callback);

    void getItemDetails(ItemQueryDto query, GuiCallback<DetailDescriptionItem> callback);
}
