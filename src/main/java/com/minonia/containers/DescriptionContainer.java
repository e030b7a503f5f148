/*
 * Carries one page of results together with the paging facts a caller needs to place it in the
 * full list, plus cache bookkeeping: whether it came from the RAM cache and when it was last
 * accessed. Its setters store values as given and check nothing, so the code that fills it must
 * keep startItem, endItem and totalCount consistent.
 */
package com.minonia.containers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of a listing: its items, the 1-based start and end item numbers, and the total count
 * the server reported.
 */
public class DescriptionContainer<T> implements Serializable {
    /**
     * A fixed serial version keeps stored instances readable while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    protected int uid;
    protected int startItem;
    protected int endItem;
    protected int totalCount;
    protected int realItemsCount;
    protected boolean firstContainer;
    protected boolean finalContainer;
    protected boolean fromRamCache;
    /**
     * Starts at the construction time in milliseconds; only setLastAccessTimeStamp moves it
     * afterwards.
     */
    protected long lastAccessTimeStamp = System.currentTimeMillis();
    protected List<T> resultList = new ArrayList<T>();

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getStartItem() {
        return startItem;
    }

    public void setStartItem(int startItem) {
        this.startItem = startItem;
    }

    public int getEndItem() {
        return endItem;
    }

    public void setEndItem(int endItem) {
        this.endItem = endItem;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * The number of items in this page, or the count set for it.
     */
    public int getRealItemsCount() {
        // A count of zero or below falls back to the list size: with no count set and 25 items
        // this gives 25, while a count of 40 set on a 25-item page gives 40.
        return realItemsCount > 0 ? realItemsCount : resultList.size();
    }

    public void setRealItemsCount(int realItemsCount) {
        this.realItemsCount = realItemsCount;
    }

    public boolean isFirstContainer() {
        return firstContainer;
    }

    public void setFirstContainer(boolean firstContainer) {
        this.firstContainer = firstContainer;
    }

    public boolean isFinalContainer() {
        return finalContainer;
    }

    public void setFinalContainer(boolean finalContainer) {
        this.finalContainer = finalContainer;
    }

    public boolean isFromRamCache() {
        return fromRamCache;
    }

    public void setFromRamCache(boolean fromRamCache) {
        this.fromRamCache = fromRamCache;
    }

    public long getLastAccessTimeStamp() {
        return lastAccessTimeStamp;
    }

    public void setLastAccessTimeStamp(long lastAccessTimeStamp) {
        this.lastAccessTimeStamp = lastAccessTimeStamp;
    }

    public List<T> getResultList() {
        return resultList;
    }

    @SuppressWarnings("unchecked")
    public void setResultList(List<? extends T> resultList) {
        // A null argument becomes a new empty list, so this setter never leaves the list null; any
        // other list is kept as the same object, not copied.
        this.resultList = resultList != null ? (List<T>) resultList : new ArrayList<T>();
    }
}
