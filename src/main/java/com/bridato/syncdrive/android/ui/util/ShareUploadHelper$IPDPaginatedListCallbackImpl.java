/*
 * Next-page callback from findGroupspace that keeps searching further pages for the destination
 * groupspace; errors and progress are ignored.
 */
package com.bridato.syncdrive.android.ui.util;

import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.EPDStatus;
import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.IPDPaginatedListCallback;
import com.minonia.cloudsdk.api.IPage;
import com.minonia.cloudsdk.api.IPaginatedList;

class ShareUploadHelper$IPDPaginatedListCallbackImpl implements IPDPaginatedListCallback {
    final ShareUploadHelper helper;

    ShareUploadHelper$IPDPaginatedListCallbackImpl(ShareUploadHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSuccess(IPaginatedList iPaginatedList) {
        // The boolean result is dropped. A match here only sets selectedItem, after the first
        // findGroupspace call has already returned false, and a miss may request yet another page.
        this.helper.findGroupspace(iPaginatedList);
    }

    @Override
    public void onError(CloudSDKException throwable) {
    }

    @Override
    public void onProgress(int sizeOfLoadedItems, int totalSizeOfItems, IPage pageContainingsItem) {
    }

    @Override
    public void onProgressItem(IPDItem iPDItem, int totalSizeOfItems, EPDStatus status) {
    }
}
