package com.bridato.syncdrive.android.ui.adapters;

import android.util.SparseArray;

import com.bridato.syncdrive.android.model.adapters.paging.PagingAdapter;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractListGuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.minonia.containers.AbstractDescriptionItem;
import com.minonia.containers.DescriptionContainer;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A long list that is loaded a page at a time. Positions are 0-based; a page starts at a multiple
 * of the page size. Pages arrive through onPageReceived and are reported to the paging adapter;
 * items not loaded yet read as null. A page is fetched by the list query, set to the page's items;
 * subclasses send it to their end point.
 */
public abstract class AbstractListPagingMechanism<T extends AbstractDescriptionItem> {

    /** Where a position lies in what is loaded: next to an unloaded item before or after it. */
    public enum PositionType {
        LEFT_EDGE, MIDDLE, RIGHT_EDGE
    }

    protected final Log log;
    protected final PagingActivity activity;
    protected final PagingAdapter<T> adapter;
    protected final ListQueryDto query;
    protected final int pageSize;
    private final SparseArray<T> items = new SparseArray<T>();
    private final Set<Integer> loadingPages = new HashSet<Integer>();
    private final Set<Integer> loadedPages = new HashSet<Integer>();
    private final Set<T> selected = new LinkedHashSet<T>();
    private int totalCount = -1;
    private boolean forward = true;
    private boolean autoRefresh = true;
    private volatile boolean cancelled;

    protected AbstractListPagingMechanism(Log log, PagingActivity activity, PagingAdapter<T> adapter, ListQueryDto query,
            int pageSize) {
        this.log = log;
        this.activity = activity;
        this.adapter = adapter;
        this.query = query;
        this.pageSize = pageSize > 0 ? pageSize : 1;
    }

    /** Sends the query, set to one page, to the end point, which answers to callback. */
    protected abstract void requestItems(ListQueryDto query, AbstractListGuiCallback<DescriptionContainer<T>> callback);

    /** Fetches the items from start (0-based) on; the links, when known, address the page. */
    protected void requestPage(final int start, int count, String firstLink, String lastLink) {
        AbstractListGuiCallback<DescriptionContainer<T>> callback =
                new AbstractListGuiCallback<DescriptionContainer<T>>(activity.getActivity(), log) {
                    @Override
                    public void handleListGUICallback(boolean isFinal, int statusCode, DescriptionContainer<T> results,
                            boolean sortVisible) {
                        onPageReceived(isFinal, statusCode, results, sortVisible);
                    }

                    @Override
                    public boolean onFailure(Exception exception) {
                        onPageFailed(start, exception);
                        return true;
                    }
                };
        synchronized (query) {
            query.setStartItem(start + 1);
            query.setEndItem(start + count);
            requestItems(query, callback);
        }
    }

    // --- loading -------------------------------------------------------------------------------

    public final void loadPage(int start) {
        loadPageWithLinks(start, null, null);
    }

    public final synchronized void loadPageWithLinks(int start, String firstLink, String lastLink) {
        int pageStart = getPageStart(start);
        if (cancelled || loadingPages.contains(pageStart) || loadedPages.contains(pageStart)
                || (totalCount >= 0 && pageStart >= totalCount && pageStart > 0)) {
            return;
        }
        loadingPages.add(pageStart);
        adapter.onLoadingStarted();
        requestPage(pageStart, pageSize, firstLink, lastLink);
    }

    public final void loadFirstPage() {
        loadPage(0);
    }

    /** Loads the list from its first page, again when it was loaded (an adapter's refresh). */
    public final void load() {
        refresh();
    }

    /**
     * Loads the page holding the 1-based item, or the page after it when that page is already
     * loaded; so a caller walks a whole list by passing the end item of each page it gets.
     */
    public final void loadItems(int item) {
        int position = Math.max(item - 1, 0);
        int pageStart = getPageStart(position);
        synchronized (this) {
            if (loadedPages.contains(pageStart)) {
                pageStart += pageSize;
            }
        }
        loadPage(pageStart);
    }

    /**
     * Asks for the page of position and the given number of pages beyond it in the direction (1
     * forward, -1 backward); returns the page starts asked for.
     */
    public final int[] requestPages(int position, int pagesAhead, int direction) {
        int[] starts = new int[pagesAhead + 1];
        for (int i = 0; i <= pagesAhead; i++) {
            starts[i] = Math.max(getPageStart(position) + direction * i * pageSize, 0);
            loadPage(starts[i]);
        }
        return starts;
    }

    /** The loaded item, or null after asking for its page. */
    public final T requestItem(int position) {
        T item = getItemAt(position);
        if (item == null && position >= 0) {
            loadPage(getPageStart(position));
        }
        return item;
    }

    public final T getItem(int position) {
        return requestItem(position);
    }

    public final T getItemAtPosition(int position) {
        return requestItem(position);
    }

    /** Called with each page that arrives; isFinal is false for a cached copy that may change. */
    protected final void onPageReceived(boolean isFinal, int statusCode, DescriptionContainer<T> container, boolean sortVisible) {
        if (cancelled) {
            return;
        }
        int start = -1;
        if (container != null) {
            synchronized (this) {
                totalCount = container.getTotalCount();
                start = Math.max(container.getStartItem() - 1, 0);
                List<? extends AbstractDescriptionItem> results = container.getResultList();
                if (results != null) {
                    for (int i = 0; i < results.size(); i++) {
                        @SuppressWarnings("unchecked")
                        T item = (T) results.get(i);
                        items.put(start + i, item);
                    }
                }
                int pageStart = getPageStart(start);
                if (isFinal) {
                    loadingPages.remove(pageStart);
                    loadedPages.add(pageStart);
                }
            }
        }
        adapter.onDataReceived(isFinal, statusCode, container, sortVisible);
        if (container != null && isFinal) {
            adapter.onItemCountChanged(getCount());
        }
    }

    protected final void onPageFailed(int start, Exception exception) {
        synchronized (this) {
            loadingPages.remove(getPageStart(start));
        }
        if (!cancelled) {
            adapter.onError(exception, true);
        }
    }

    // --- reading ---------------------------------------------------------------------------------

    public final synchronized T getItemAt(int position) {
        return items.get(position);
    }

    public final T peekItemAt(int position) {
        return getItemAt(position);
    }

    public final T getLoadedItem(int position) {
        return getItemAt(position);
    }

    public final T getCachedItem(int position) {
        return getItemAt(position);
    }

    /** The list's length when the server told it, else the number of items loaded. */
    public final synchronized int getCount() {
        return totalCount >= 0 ? totalCount : items.size();
    }

    public final int getItemCount() {
        return getCount();
    }

    public final int getTotalCount() {
        return getCount();
    }

    public final synchronized int getLoadedPageCount() {
        return loadedPages.size();
    }

    public final synchronized boolean isComplete() {
        return totalCount >= 0 && items.size() >= totalCount;
    }

    /** Whether every page holds a single item, as when a viewer pages item by item. */
    public final boolean isItemPaging() {
        return pageSize == 1;
    }

    public final int getPageStart(int position) {
        return position <= 0 ? 0 : position / pageSize * pageSize;
    }

    public final int getPageIndex(int position) {
        return position <= 0 ? 0 : position / pageSize;
    }

    /** The start of the page pages away (negative: back) from the page of position. */
    public final int getNextPageStart(int position, int pages) {
        return Math.max(getPageStart(position) + pages * pageSize, 0);
    }

    public final int computePageStart(int position, int pages) {
        return getNextPageStart(position, pages);
    }

    public final int offsetPosition(int position, int pages) {
        return position + pages * pageSize;
    }

    public final synchronized PositionType getPositionType(int position) {
        if (position > 0 && items.get(position - 1) == null) {
            return PositionType.LEFT_EDGE;
        }
        if ((totalCount < 0 || position < totalCount - 1) && items.get(position + 1) == null) {
            return PositionType.RIGHT_EDGE;
        }
        return PositionType.MIDDLE;
    }

    /**
     * How many pages from the page of position the first page not loaded lies, looking back or
     * forward at most maxPages pages; -1 when they are all loaded.
     */
    public final synchronized int findUnloadedDistance(int position, boolean backward, int maxPages) {
        for (int distance = 0; distance <= maxPages; distance++) {
            int start = getPageStart(position) + (backward ? -distance : distance) * pageSize;
            if (start < 0 || (totalCount >= 0 && start >= totalCount)) {
                break;
            }
            if (!loadedPages.contains(start)) {
                return distance;
            }
        }
        return -1;
    }

    // --- items -------------------------------------------------------------------------------------

    public final synchronized int getPosition(AbstractDescriptionItem item) {
        for (int i = 0; i < items.size(); i++) {
            if (items.valueAt(i).equals(item)) {
                return items.keyAt(i);
            }
        }
        return -1;
    }

    public final boolean contains(AbstractDescriptionItem item) {
        return getPosition(item) >= 0;
    }

    public final synchronized void setSelected(T item, boolean isSelected) {
        if (isSelected) {
            selected.add(item);
        } else {
            selected.remove(item);
        }
    }

    public final synchronized List<T> getSelectedItems() {
        return new ArrayList<T>(selected);
    }

    // --- state -------------------------------------------------------------------------------------

    public final void setForward(boolean forward) {
        this.forward = forward;
    }

    public final void setLoadBackward(boolean backward) {
        this.forward = !backward;
    }

    protected final boolean isForward() {
        return forward;
    }

    public final void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    protected final boolean isAutoRefresh() {
        return autoRefresh;
    }

    /** Forgets what was loaded, keeping the selection. */
    public final synchronized void reset() {
        items.clear();
        loadingPages.clear();
        loadedPages.clear();
        totalCount = -1;
        cancelled = false;
    }

    /** Loads the list again from its first page. */
    public final void refresh() {
        reset();
        loadFirstPage();
    }

    /** Answers of pages asked for are dropped from now on. */
    public void cancel() {
        cancelled = true;
    }

    public final synchronized void release() {
        cancel();
        items.clear();
        selected.clear();
        loadingPages.clear();
        loadedPages.clear();
    }

    public final void close() {
        release();
    }

    protected final boolean isCancelled() {
        return cancelled;
    }
}
