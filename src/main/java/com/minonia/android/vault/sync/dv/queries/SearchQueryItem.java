/*
 * Wraps one search text that starts empty. Its toString is the text itself, so it can be written
 * straight into a query key.
 */
package com.minonia.android.vault.sync.dv.queries;

import java.io.Serializable;

public class SearchQueryItem implements Serializable {

    private static final long serialVersionUID = 7174319327498165466L;
    private String mQuery = "";
    
    public SearchQueryItem() {
        
    }

    public SearchQueryItem(String query) {
        mQuery = query;
    }
    
    public void setQuery(String query) {
        mQuery = query;
    }
    
    public String getQuery() {
        return mQuery;
    }
    
    @Override
    public String toString() {
        return mQuery;
    }
    
    /**
     * Compares this text with the other item's toString, which is that item's text. An argument
     * that is not a SearchQueryItem is never equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof SearchQueryItem) {
            SearchQueryItem item= (SearchQueryItem) o;
            if(mQuery.equals(item.toString())) {
                return true;
            }
        }
        return false;
    }
}
