package com.minonia.containers;

import java.io.Serializable;

public class DescriptionContainer<T> implements Serializable {
    // generated-members
    public int getEndItem() {
        return 0;
    }

    public Object getLastAccessTimeStamp() {
        return null;
    }

    public int getRealItemsCount() {
        return 0;
    }

    public java.util.List<com.minonia.containers.DescriptionItem> getResultList() {
        return null;
    }

    public int getStartItem() {
        return 0;
    }

    public boolean getTotalCount() {
        return false;
    }

    public int getUid() {
        return 0;
    }

    public boolean isFinalContainer() {
        return false;
    }

    public boolean isFromRamCache() {
        return false;
    }

    public void setEndItem(Object arg0) {
    }

    public void setFinalContainer(boolean arg0) {
    }

    public void setFirstContainer(boolean arg0) {
    }

    public void setResultList(java.util.List<com.minonia.containers.DescriptionItem> arg0) {
    }

    public void setStartItem(int arg0) {
    }

    public void setTotalCount(int arg0) {
    }

    public void setUid(int arg0) {
    }
    // end-generated






}
