/*
 * Holds the parameters of a folder detail query and gives them value semantics. buildKeyString
 * joins paging, the show-deleted flag, sort, version, search text, branches and repository name
 * into one '#'-separated key. toString, hashCode and equals all derive from that key, so two
 * instances agree on all three exactly when their keys match. Server, share and sub-folder data,
 * filter, item type and the client-attribute flag are carried along but never affect equality.
 */
package com.minonia.android.vault.sync.dv.queries;

import android.text.TextUtils;

import com.minonia.android.vault.sync.dv.Callback;
import com.minonia.android.vault.sync.dv.dto.SortInfoDto;
import com.minonia.containers.Path;
import com.minonia.containers.SortInfo;

public class FolderDetailQueryParameters extends QueryParameters {
    public static final String FILTER_FOLDERS = "folder";
    private static final long serialVersionUID = 5503378989414835904L;

    private String mServer = null;
    private String mShareUid = null;

    /*
     * Optional sub folder links; when set, the query is for a shared sub folder.
     */
    private String mSubFolderLinks = null;
    private String mShareLocation = null;
    private Integer mPage;
    private Integer mCount;
    private String mVersionUid = "";
    private boolean mShowDeleted = false;
    
    private SearchQueryItem mSearchQuery;

    private SortInfo mSort;
    /**
     * Transient, so it is dropped on serialization, and isCancelled returns false on a
     * deserialized copy until a new callback is set.
     */
    private transient Callback callback;
    private String mRepoName;
    private String mTypeOfItem;
    private String mFilter = null;
    private boolean mRetrieveClientAttributes = false;
    
    public String getVersionUid() {
        return mVersionUid;
    }

    public void setVersionUid(String versionUid) {
        this.mVersionUid = versionUid;
    }

    public String getTypeOfItem() {
        return mTypeOfItem;
    }

    public void setTypeOfItem(String typeOfItem) {
        mTypeOfItem = typeOfItem;
    }

    public void setRepoName(String repoName) {
        this.mRepoName = repoName;
    }

    public boolean isShowDeleted() {
        return mShowDeleted;
    }

    public void setShowDeleted(boolean pShowDeleted) {
        this.mShowDeleted = pShowDeleted;
    }

    /**
     * Page and count start at 0, and sort and search query start non-null. setPage and setCount
     * must not be given null, because buildKeyString calls intValue on both and would throw
     * NullPointerException.
     */
    public FolderDetailQueryParameters() {
        mShowDeleted = false;
        mSearchQuery = new SearchQueryItem();
        mSort = new SortInfoDto();
        mCount = Integer.valueOf(0);
        mPage = Integer.valueOf(0);
    }

    public SortInfo getSort() {
        return mSort;
    }

    public void setSort(SortInfo sort) {
        this.mSort = sort;
    }

    public Integer getCount() {
        return mCount;
    }

    public void setCount(Integer count) {
        this.mCount = count;
    }

    public Integer getPage() {
        return mPage;
    }

    public void setPage(Integer page) {
        this.mPage = page;
    }

    public SearchQueryItem getSearchQuery() {
        return mSearchQuery;
    }

    public void setSearchQuery(SearchQueryItem searchQuery) {
        this.mSearchQuery = searchQuery;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public boolean isCancelled() {
        return callback != null && callback.isCancelled();
    }
    
    
    /**
     * Uses the same 31-multiplier fold as String.hashCode, so the result equals
     * toString().hashCode() and stays consistent with equals.
     */
    @Override
    public int hashCode() {
        final StringBuilder keyBuilder = buildKeyString();
        int h = 0;
        final int len = keyBuilder.length();
        for (int i = 0; i < len; i++) {
            h = 31 * h + keyBuilder.charAt(i);
        }

        return h;
    }
    
    /**
     * Example: page 2, count 50, showDeleted false, a null sort, an empty version, search "abc",
     * an empty branch list and repo "r" give "#2#50#0###abc#$#r". A null branch list adds nothing
     * between its separators, while an empty list adds "$", so those two keys differ. A null and
     * an empty version or repository name give the same key.
     */
    private StringBuilder buildKeyString() {
        final StringBuilder keyBuilder;
        // Build a key string from the fields that identify this query.
        keyBuilder = new StringBuilder(4 * 24);
        
        keyBuilder.append('#');
        keyBuilder.append(mPage.intValue());
        keyBuilder.append('#');
        keyBuilder.append(mCount.intValue());
        keyBuilder.append('#');
        keyBuilder.append((mShowDeleted ? 1:0));
        keyBuilder.append('#');

        if (null != mSort) {
            mSort.appendSortInfoDto(keyBuilder);
        }
        
        keyBuilder.append('#');
        if (!TextUtils.isEmpty(mVersionUid)) {
            keyBuilder.append(mVersionUid);
        }
        
        keyBuilder.append('#');
        if (null != mSearchQuery) {
            keyBuilder.append(mSearchQuery.toString());
        }
        
        keyBuilder.append('#');
        if (null != mListOfBranches) {
            for (Path branch : mListOfBranches) {
                keyBuilder.append('$');
                keyBuilder.append(branch.toString());
            }
            keyBuilder.append('$');
        }

        keyBuilder.append('#');
        if(!TextUtils.isEmpty(mRepoName)) {
            keyBuilder.append(mRepoName);
        }
        return keyBuilder;
    }
    
    @Override
    public String toString() {
        StringBuilder keyBuilder=buildKeyString();
        return keyBuilder.toString();
    }

    public void setShareUid(String pShareUid) {
        mShareUid = pShareUid;
    }

    public String getShareUid() {
        return mShareUid;
    }

    public void setShareLocation(String pShareLocation) {
        mShareLocation = pShareLocation;

    }

    public String getShareLocation() {
        return mShareLocation;
    }

    public boolean isShareItem() {
        return !TextUtils.isEmpty(mShareUid);
    }
    
    public boolean isSharedSubFolder() {
        return !TextUtils.isEmpty(mSubFolderLinks);
    }
    
    public void setServer(String pServer) {
        mServer = pServer;
    }

    public String getServer() {
        return mServer;
    }

    public void setSubFolderLinks(String pSubFolderLinks) {
        mSubFolderLinks = pSubFolderLinks;
    }

    public String getSubFolderLinks() {
        return mSubFolderLinks;
    }
    
    /**
     * An instance of this class or of a subclass can compare equal. Keys are rebuilt on every
     * call, so changing a key field after the object is stored in a hashed collection changes its
     * hash.
     */
    @Override
    public boolean equals(Object o) {
        if ((null == o) || !(o instanceof FolderDetailQueryParameters)) {
            return false;
        }
        FolderDetailQueryParameters c = (FolderDetailQueryParameters) o;
        // Two parameter objects are equal whenever their key strings match.
        return c.buildKeyString().toString().equals(this.buildKeyString().toString());
    }

    public void setFilter(String pFilter) {
        mFilter = pFilter;
    }

    public String getFilter() {
        return mFilter;
    }

    public void setRetrieveClientAttributes(boolean pRetrieveClientAttributes) {
        mRetrieveClientAttributes = pRetrieveClientAttributes;
    }

    public boolean isRetrieveClientAttributes() {
        return mRetrieveClientAttributes;
    }
}
