package com.minonia.cloudsdk.api;

public interface IPaginatedList {
    IPage getCurrentPage();

    int getNumberOfPages();

    int getTotalNumberOfItems();

    /** Fetches the page after the current one; the callback gets this list moved on to it. */
    void nextPage(IPDPaginatedListCallback callback);
}
