package com.bridato.syncdrive.android.model.adapters.paging;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.ListGuiCallback;
import com.minonia.containers.AbstractDescriptionItem;
import com.minonia.containers.DescriptionContainer;

/**
 * Something that shows a list page by page: the paging mechanism asks it for the links of a page,
 * hands it each page received, and tells it when loading starts, fails or the count changes.
 */
public interface PagingAdapter<T> {

    String[] getPagingLinks(int position);

    void requestItem(int position);

    void onLoadingStarted();

    void onDataReceived(boolean fromRamCache, int requestId, DescriptionContainer<T> results, boolean finalContainer);

    void onItemCountChanged(int count);

    void onError(Exception exception, boolean finalContainer);

    int getItemPosition(AbstractDescriptionItem item);

    boolean onProgress(ListGuiCallback.ProgressAction action, String message, Object data);
}
