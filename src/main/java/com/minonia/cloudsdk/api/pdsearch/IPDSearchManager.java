package com.minonia.cloudsdk.api.pdsearch;

import com.minonia.cloudsdk.api.IPaginatedList;

public interface IPDSearchManager {

    /** Searches the repositories of the option for the query; returns the request id. */
    String search(String key, String query, int limit, PDSearchOption option, IPDSearchCallback callback) throws PDSearchManagerException;

    interface IPDSearchCallback {
        void onSuccess(IPaginatedList list);

        void onError(PDSearchManagerException exception);
    }
}
