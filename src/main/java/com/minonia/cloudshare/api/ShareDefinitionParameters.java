package com.minonia.cloudshare.api;

public class ShareDefinitionParameters {
    protected int count;

    protected String filter;

    protected java.util.Date since;

    protected java.util.Date until;

    public void setCount(int arg0) {
        this.count = arg0;
    }

    public void setFilter(String arg0) {
        this.filter = arg0;
    }

    public String getFilter() {
        return filter;
    }

    public void setSince(java.util.Date arg0) {
        this.since = arg0;
    }

    public void setUntil(java.util.Date arg0) {
        this.until = arg0;
    }

    /** How the share list already loaded is treated when this query runs. */
    public static enum LoadingType {
        MARK_ALL_DIRTY
    }

    protected LoadingType loadingType;

    public LoadingType getLoadingType() {
        return loadingType;
    }

    public void setLoadingType(LoadingType loadingType) {
        this.loadingType = loadingType;
    }
}
