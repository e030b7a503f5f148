package com.bridato.syncdrive.android.model.adapters.paging;

import com.minonia.containers.DescriptionContainer;

public interface PagingAdapter<T0> {
    String[] getPagingLinks(int arg0);
    void requestItem(int arg0);
    void onLoadingStarted();
    void onDataReceived(boolean arg0, int arg1, DescriptionContainer<Object> arg2, boolean arg3);
    void onItemCountChanged(int arg0);
    boolean onError(Exception arg0, boolean arg1);
}
