/*
 * Describes one playlist request: type, specific uid, path, paging start and count, sort, share
 * and server details, and an optional cancel callback. toString joins the type, uid, start, count,
 * hide-expired flag and path, and hashCode and equals both work on that string. This lets two
 * requests with the same core fields act as the same key. The class is Serializable, but the
 * callback is transient and so is dropped.
 */
package com.minonia.android.vault.playlists.dv.api;

import android.text.TextUtils;

import com.minonia.android.vault.playlists.dv.Callback;
import com.minonia.containers.SortInfo;

import java.io.Serializable;

public class PlaylistDefinitionParameters implements Serializable {

    public static final String LOG_TAG = "PlaylistDefinitionParameters";

    private static final long serialVersionUID = 8237700208422908739L;

    /**
     * Transient, so after deserialization this is null and isCancelled returns false.
     */
    private transient Callback callback;

    /**
     * The type, uid and path start as empty strings, not null, and blankToNull turns them into
     * "null" in toString.
     */
    private String mType = "";

    private String mSpecificPlaylistUID = "";

    private String mPath = "";

    /**
     * Start and count are Integer, so a null set here prints as "null" in toString and does not
     * throw.
     */
    private Integer mStart = 0;

    private Integer mCount = 0;

    private SortInfo mSort;

    private boolean mHideexpired = false;

    /*
     * If this is not empty, isShareItem returns true.
     */
    private String mShareUid = null;
    private String mShareLocation = null;
    private String mServer = null;
    private String mDvServer = null;

    /**
     * @param iCallback the callback to set
     */
    public void setCallback(Callback iCallback) {
        this.callback = iCallback;
    }

    /**
     * @see com.minonia.android.vault.playlists.dv.Callback#isCancelled()
     */
    public boolean isCancelled() {
        // Without a callback the request never counts as cancelled.
        return callback != null ? callback.isCancelled() : false;
    }

    /**
     * @param uid the uid to set
     */
    public void setSpecificPlaylistUID(String uid) {
        this.mSpecificPlaylistUID = uid;
    }

    /**
     * @return the uid
     */
    public String getSpecificPlaylistUID() {
        return mSpecificPlaylistUID;
    }

    public String getType() {
        return mType;
    }

    public void setType(final String iType) {
        this.mType = iType;
    }

    public Integer getStart() {
        return mStart;
    }

    public void setStart(Integer iStart) {
        this.mStart = iStart;
    }

    public Integer getCount() {
        return mCount;
    }

    public void setCount(Integer iCount) {
        this.mCount = iCount;
    }

    public boolean isHideexpired() {
        return mHideexpired;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String iPath) {
        this.mPath = iPath;
    }

    private static String blankToNull(final String iValue) {
        // null, "" and "   " all give null; " a " is returned unchanged, without trimming.
        String result = iValue;
        if (TextUtils.isEmpty(result)) {
            result = null;
        } else if (TextUtils.isEmpty(result.trim())) {
            result = null;
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Derived from toString, so it stays consistent with equals; it changes whenever a key
        // field changes.
        return toString().hashCode();
    }

    @Override
    public String toString() {
        final String SEP = "&&";
        // For example, type "video", uid "", start 0, count 20, hideexpired false and path null
        // give "video&&null&&0&&20&&false&&null&&".
        return blankToNull(mType) + SEP + blankToNull(mSpecificPlaylistUID) + SEP + mStart + SEP + mCount + SEP
                + mHideexpired + SEP + blankToNull(mPath) + SEP;
    }

    @Override
    public boolean equals(Object iOther) {
        boolean result = false;
        if (iOther instanceof PlaylistDefinitionParameters) {
            PlaylistDefinitionParameters other = (PlaylistDefinitionParameters) iOther;
            // Equality compares the string forms. Two parameter sets that differ only in sort,
            // share or server fields count as equal.
            int tHashCode = hashCode();
            // The hash check is a quick reject; matching strings decide the result.
            if (other.hashCode() == tHashCode && other.toString().equals(toString())) {
                result = true;
            }
        }
        return result;
    }

    public void setSort(SortInfo iSort) {
        this.mSort = iSort;
    }

    public SortInfo getSort() {
        return mSort;
    }

    public void setShareUid(final String iShareUid) {
        this.mShareUid = iShareUid;
    }

    public String getShareUid() {
        return mShareUid;
    }

    public void setShareLocation(final String iShareLocation) {
        this.mShareLocation = iShareLocation;
    }

    public String getShareLocation() {
        return mShareLocation;
    }

    public boolean isShareItem() {
        // TextUtils.isEmpty does not trim, so a share uid of " " still counts as a share item.
        return !TextUtils.isEmpty(mShareUid);
    }

    public void setServer(String server) {
        mServer = server;
    }

    public String getServer() {
        return mServer;
    }

    public void setDvServer(String server) {
        mDvServer = server;
    }

    public String getDvServer() {
        return mDvServer;
    }

    /**
     * The flag is part of toString, so changing it changes hashCode and equality.
     */
    public void setHideExpired(boolean iHideexpired) {
        this.mHideexpired = iHideexpired;
    }
}
