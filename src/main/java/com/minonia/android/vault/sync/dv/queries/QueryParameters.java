/*
 * Base parameters for queries: a list of branch paths that starts as an empty ArrayList, and a
 * header value that starts as the empty string. The static getStringValue turns an object into its
 * string form or null, and SearchQueryParameters uses it when building its key.
 */
package com.minonia.android.vault.sync.dv.queries;

import android.text.TextUtils;

import com.minonia.containers.Path;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QueryParameters implements Serializable {

    private static final long serialVersionUID = -4742164670034827670L;

    /**
     * Protected so subclasses read it directly; FolderDetailQueryParameters puts it in its key.
     * setListOfBranches stores the given list as is, including null.
     */
    protected List<Path> mListOfBranches;
    String             mHeaderXTrans = "";

    public QueryParameters() {
        mListOfBranches = new ArrayList<Path>();
    }

    public List<Path> getListOfBranches() {
        return mListOfBranches;
    }

    public void setListOfBranches(final List<Path> listOfBranches) {
        mListOfBranches = listOfBranches;
    }

    public String getHeaderXTrans() {
        return mHeaderXTrans;
    }

    public void setHeaderXTrans(String headerXTrans) {
        mHeaderXTrans = headerXTrans;
    }
    
    /**
     * Returns null for a null object, an empty string or a whitespace-only string, and otherwise
     * the untrimmed text. For example, "  " gives null and " a " gives " a ".
     */
    public static String getStringValue(Object pObject) {
        
        if((null != pObject)) {
            String value = pObject.toString();
            if((!TextUtils.isEmpty(value)) && (!TextUtils.isEmpty(value.trim()))) {
                return value;
            }
        }
        return null;
        
    }
}
