package com.minonia.containers;

import java.io.Serializable;

public class DescriptionContainer<T> implements Serializable {
    // generated-members
    public int getEndItem() {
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

    public boolean isFinalContainer() {
        return false;
    }

    public boolean isFromRamCache() {
        return false;
    }

    public void setResultList(java.util.List<com.minonia.containers.DescriptionItem> arg0) {
    }

    public void setTotalCount(int arg0) {
    }
    // end-generated




}
