package com.bridato.syncdrive.android.model.cloudsdk.listener;

import com.minonia.cloudsdk.api.IPage;
import com.minonia.cloudsdk.api.IPaginatedList;

/**
 * Pages listener interface for paginated list.
 * 
 */
public interface SDKListenerList {
    /**
     * Notification when the paginated list has been loaded
     * 
     * @param totalCount Total count of items by a given request.
     * @param pages List of loaded pages.
     */
    public void onListLoaded(int totalCount, IPaginatedList pages);

    /**
     * Notification when a page with a given index has been loaded.
     * 
     * @param startItem Start item position.
     * @param endItem End item position.
     * @param pageIndex Index of page when the whole collection of items is divided to pages.
     * @param page Page object.
     */
    public void onPageLoaded(int startItem, int endItem, int pageIndex, IPage page);

    /**
     * Page requested notification
     */
    public void onPageRequested(int startItem, int endItem);

}
