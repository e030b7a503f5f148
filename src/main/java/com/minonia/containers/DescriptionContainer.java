package com.minonia.containers;

import java.io.Serializable;

public class DescriptionContainer<T> implements Serializable {
    // generated-members
    protected int endItem;

    protected boolean finalContainer;

    protected boolean firstContainer;

    protected boolean fromRamCache;

    protected long lastAccessTimeStamp;

    protected int realItemsCount;

    protected java.util.List<com.minonia.containers.DescriptionItem> resultList;

    protected int startItem;

    protected boolean totalCount;

    protected int uid;

    public int getEndItem() {
        return endItem;
    }

    public long getLastAccessTimeStamp() {
        return lastAccessTimeStamp;
    }

    public int getRealItemsCount() {
        return realItemsCount;
    }

    public java.util.List<com.minonia.containers.DescriptionItem> getResultList() {
        return resultList;
    }

    public int getStartItem() {
        return startItem;
    }

    public boolean getTotalCount() {
        return totalCount;
    }

    public int getUid() {
        return uid;
    }

    public boolean isFinalContainer() {
        return finalContainer;
    }

    public boolean isFromRamCache() {
        return fromRamCache;
    }

    public void setEndItem(Object arg0) {
    }

    public void setFinalContainer(boolean arg0) {
        this.finalContainer = arg0;
    }

    public void setFirstContainer(boolean arg0) {
        this.firstContainer = arg0;
    }

    public void setResultList(java.util.List<com.minonia.containers.DescriptionItem> arg0) {
        this.resultList = arg0;
    }

    public void setStartItem(int arg0) {
        this.startItem = arg0;
    }

    public void setTotalCount(int arg0) {
    }

    public void setUid(int arg0) {
        this.uid = arg0;
    }
    // end-generated









}
