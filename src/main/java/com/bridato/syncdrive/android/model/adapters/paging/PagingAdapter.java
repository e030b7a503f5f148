package com.bridato.syncdrive.android.model.adapters.paging;


public interface PagingAdapter<T0> {
}
