/*
 * Receives a list load's per-page and per-item progress, then either the finished paginated list
 * or an error.
 */
package com.minonia.cloudsdk.api;

public interface IPDPaginatedListCallback {
    void onSuccess(IPaginatedList list);

    void onError(CloudSDKException error);

    void onProgress(int totalPages, int progress, IPage page);

    void onProgressItem(IPDItem item, int positionInPage, EPDStatus status);
}
