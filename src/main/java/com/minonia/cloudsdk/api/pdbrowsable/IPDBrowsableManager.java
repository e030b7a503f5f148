/*
 * retrieveContentList starts a listing of the container named by key, capped at limit items and
 * ordered by sortOrder. The callback then reports the start, progress per page and per item, and
 * finally the paginated list or an error.
 */
package com.minonia.cloudsdk.api.pdbrowsable;

import com.minonia.cloudsdk.api.EPDStatus;
import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.IPDKey;
import com.minonia.cloudsdk.api.IPage;
import com.minonia.cloudsdk.api.IPaginatedList;

/** Lists the content of a container page by page; returns the request id at once. */
public interface IPDBrowsableManager {

    String retrieveContentList(IPDKey key, String nextToken, int limit, String sortOrder, IPDBrowsableCallback callback);

    /**
     * Every event carries the request id that retrieveContentList returned, so one callback can
     * serve several listings.
     */
    interface IPDBrowsableCallback {
        void onStart(String requestId, IPDKey key);

        void onProgress(String requestId, IPDKey key, int loadedItems, int totalItems, IPage page);

        void onProgressItem(String requestId, IPDItem item, int position, EPDStatus status);

        void onEnd(String requestId, IPDKey key, IPaginatedList list);

        void onError(String requestId, IPDKey key, PDBrowsableManagerException e);
    }
}
