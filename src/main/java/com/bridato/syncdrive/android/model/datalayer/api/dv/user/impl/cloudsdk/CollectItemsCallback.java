package com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.cloudsdk;

import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.EPDStatus;
import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.IPDPaginatedListCallback;
import com.minonia.cloudsdk.api.IPage;
import com.minonia.cloudsdk.api.IPaginatedList;

import java.util.List;

/**
 * Receives the next page of a paginated listing and adds its items to the result the mapper
 * collects, asking in turn for the page after it.
 */
public class CollectItemsCallback implements IPDPaginatedListCallback {

    private final PDItemToNodeMapper mapper;
    private final List<IPDItem> result;

    public CollectItemsCallback(PDItemToNodeMapper mapper, List<IPDItem> result) {
        this.mapper = mapper;
        this.result = result;
    }

    @Override
    public void onSuccess(IPaginatedList list) {
        List<IPDItem> items = mapper.collectItems(list);
        synchronized (result) {
            result.addAll(items);
        }
    }

    @Override
    public void onError(CloudSDKException error) {
    }

    @Override
    public void onProgress(int totalPages, int progress, IPage page) {
    }

    @Override
    public void onProgressItem(IPDItem item, int positionInPage, EPDStatus status) {
    }
}
