/*
 * Mutable query settings for loading a share list: a count, a filter string, a date window and a
 * loading type. Setters store values as given; only filter and loading type have getters, and
 * every field starts at zero or null.
 */
package com.minonia.cloudshare.api;

public class ShareDefinitionParameters {
    protected int count;

    protected String filter;

    protected java.util.Date since;

    protected java.util.Date until;

    public void setCount(int count) {
        this.count = count;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public String getFilter() {
        return filter;
    }

    public void setSince(java.util.Date since) {
        this.since = since;
    }

    public void setUntil(java.util.Date until) {
        this.until = until;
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
