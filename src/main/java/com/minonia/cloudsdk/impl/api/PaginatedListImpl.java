/*
 * Pages are added in order with addPage or fetched on demand through the loader. current indexes
 * into the held pages, and pageCount caps how far nextPage can go. Counts come from setPageCount
 * and setTotalCount, with the first added page's item count as a fallback total.
 */
package com.minonia.cloudsdk.impl.api;

import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.IPDKey;
import com.minonia.cloudsdk.api.IPDPaginatedListCallback;
import com.minonia.cloudsdk.api.IPage;
import com.minonia.cloudsdk.api.IPaginatedList;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a listing. The current page starts at the first one; nextPage moves on, fetching the
 * page through the PageLoader when it is not held yet.
 */
public class PaginatedListImpl<K extends IPDKey, T extends IPDItem<K>> implements IPaginatedList {

    /** Fetches page number index (from 0) of the listing. */
    public interface PageLoader {
        PageImpl load(int index) throws CloudSDKException;
    }

    private final List<PageImpl> pages = new ArrayList<PageImpl>();
    private int current;
    /**
     * Defaults to one page, so without setPageCount every nextPage call fails.
     */
    private int pageCount = 1;
    private int totalCount;
    private PageLoader loader;

    public void addPage(PageImpl page) {
        // Each page's index becomes its position, so pages must be added in order starting from
        // page 0.
        page.setIndex(pages.size());
        pages.add(page);
        // Only the first non-zero count is kept. Example: a first page of 20 items gives a total
        // of 20 unless setTotalCount sets another value. An empty first page leaves the total at
        // 0, so the next page's count is taken instead.
        if (totalCount == 0) {
            totalCount = page.getItems().getCount();
        }
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setLoader(PageLoader loader) {
        this.loader = loader;
    }

    @Override
    public IPage getCurrentPage() {
        // Null until a page has been added.
        return pages.isEmpty() ? null : pages.get(current);
    }

    @Override
    public int getNumberOfPages() {
        return pageCount;
    }

    @Override
    public int getTotalNumberOfItems() {
        return totalCount;
    }

    /** Moves to the next page; past the last one the callback gets OPERATION_FAILED. */
    @Override
    public void nextPage(IPDPaginatedListCallback callback) {
        int next = current + 1;
        // Example: with pageCount 3 and current 2, next is 3, so the callback fails with "no more
        // pages".
        if (next >= pageCount) {
            callback.onError(new CloudSDKException(CloudSDKException.ErrorCode.OPERATION_FAILED, "no more pages"));
            return;
        }
        try {
            // Pages are loaded one step ahead: with 2 pages held and current at 1, next is 2,
            // which triggers load(2).
            if (next >= pages.size()) {
                if (loader == null) {
                    throw new CloudSDKException(CloudSDKException.ErrorCode.OPERATION_FAILED, "page not loaded");
                }
                PageImpl page = loader.load(next);
                // Overrides any index the loader set, so index always equals position.
                page.setIndex(next);
                pages.add(page);
            }
            // The current page moves only after the next page is held, so a failed load leaves
            // current unchanged.
            current = next;
            PageImpl page = pages.get(current);
            // Page numbers are reported from 1: moving to index 1 of 3 pages sends onProgress(3,
            // 2, page), followed by onSuccess with this list.
            callback.onProgress(pageCount, current + 1, page);
            callback.onSuccess(this);
        } catch (CloudSDKException e) {
            callback.onError(e);
        }
    }
}
