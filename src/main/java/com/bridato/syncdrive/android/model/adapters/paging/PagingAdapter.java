package com.bridato.syncdrive.android.model.adapters.paging;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.ListGuiCallback;
import com.minonia.containers.AbstractDescriptionItem;
import com.minonia.containers.DescriptionContainer;

/**
 * What a paging mechanism reports to: the pages it loads, the start of a load, errors and
 * progress; and what it asks of it: the position of an item and the paging keys of a position.
 */
public interface PagingAdapter<T> {

    void onDataReceived(boolean isFinal, int statusCode, DescriptionContainer<T> container, boolean sortVisible);

    void onLoadingStarted();

    void onError(Exception exception, boolean retry);

    boolean onProgress(ListGuiCallback.ProgressAction action, String message, Object data);

    int getItemPosition(AbstractDescriptionItem item);

    void onItemCountChanged(int count);

    String[] getItemKeys(int position);
}
