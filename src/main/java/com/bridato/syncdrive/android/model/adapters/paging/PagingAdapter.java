package com.bridato.syncdrive.android.model.adapters.paging;


public interface PagingAdapter<T0> {
    String[] getPagingLinks(int arg0);
    void requestItem(int arg0);
}
