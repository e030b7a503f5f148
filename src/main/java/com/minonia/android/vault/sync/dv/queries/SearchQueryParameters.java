/*
 * Holds search parameters: query text, field, start, count, an optional range and a sort.
 * buildKeyString renders them as comma-separated name=value pairs, and toString, equals and
 * hashCode all use that rendering. The class does not extend QueryParameters but reuses its
 * getStringValue helper. The transient callback backs only isCancelled and is not part of the key.
 */
package com.minonia.android.vault.sync.dv.queries;

import com.minonia.android.vault.sync.dv.Callback;
import com.minonia.android.vault.sync.dv.dto.RangeInfoDto;
import com.minonia.android.vault.sync.dv.dto.SortInfoDto;
import com.minonia.containers.SortInfo;

import java.io.Serializable;

public class SearchQueryParameters implements Serializable {
    private static final long serialVersionUID = -599806699136055821L;
    
    public SearchQueryParameters() {
    }

    private String    mQuery = "";
    private RangeInfoDto mRange;
    private SortInfo mSort = new SortInfoDto();
    private String    mField = "";
    private int mStart = 0;
    private int mCount = 0;
    /**
     * Transient, so a deserialized copy reports not cancelled until a callback is set again.
     */
    private transient Callback callback;

    public String getQuery() {
        return mQuery;
    }

    /**
     * Delegates to the sort object, so it requires a non-null sort; after setSort(null) this call
     * throws NullPointerException.
     */
    public String getSortQueryType() {
        return mSort.getQueryType();
    }

    public void setQuery(String query) {
        mQuery = query;
    }

    public void setSort(SortInfo sort) {
        this.mSort = sort;
    }
    
    public SortInfo getSort() {
        return mSort;
    }

    public int getStart() {
        return mStart;
    }

    public void setStart(int start) {
        mStart = start;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        mCount = count;
    }

    /**
     * Uses the key string's own hash, which keeps it consistent with equals.
     */
    @Override
    public int hashCode() {
        final StringBuilder keyBuilder = new StringBuilder();
        String queryString = buildKeyString(keyBuilder);
        return queryString.hashCode();
  
    }
    
    /**
     * getStringValue turns empty or blank strings into null, and the builder appends that null as
     * "null". For example, query "cats", an empty field, start 0, count 20, no range and a sort
     * whose toString is S give "query=cats,field=null,start=0,count=20,sort={S}". The range and
     * sort sections appear only when those objects are non-null.
     */
    private String buildKeyString(StringBuilder keyBuilder) {
        keyBuilder.append("query=");
        keyBuilder.append(QueryParameters.getStringValue(mQuery));
        keyBuilder.append(",");
        keyBuilder.append("field=");
        keyBuilder.append(QueryParameters.getStringValue(mField));
        keyBuilder.append(",");
        keyBuilder.append("start=");
        keyBuilder.append(mStart);
        keyBuilder.append(",");
        keyBuilder.append("count=");
        keyBuilder.append(mCount);
        keyBuilder.append(",");
        if (null != mRange) {
            keyBuilder.append("range=");
            keyBuilder.append(QueryParameters.getStringValue(mRange));
            keyBuilder.append(",");
        }
        if(null != mSort) {
            keyBuilder.append("sort={");
            keyBuilder.append(QueryParameters.getStringValue(mSort));
            keyBuilder.append("}");
        }
        return keyBuilder.toString();
    }
    
    @Override
    public String toString() {
        final StringBuilder keyBuilder = new StringBuilder();
        return buildKeyString(keyBuilder);
    }
    
    @Override
    public boolean equals(Object o) {
        if ((null == o) || !(o instanceof SearchQueryParameters)) {
            return false;
        }
        final SearchQueryParameters c = (SearchQueryParameters) o;
        return c.buildKeyString(new StringBuilder()).equals(buildKeyString(new StringBuilder()));
    }

    /**
     * Always returns the empty string, unlike QueryParameters, which keeps a settable value.
     */
    public String getHeaderXTrans() {
        return "";
    }

    public boolean isCancelled() {
        return callback != null && callback.isCancelled();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public RangeInfoDto getRange() {
        return mRange;
    }

    public void setRange(RangeInfoDto range) {
        mRange = range;
    }

    public String getField() {
        return mField;
    }

    public void setField(String field) {
        mField = field;
    }
}
