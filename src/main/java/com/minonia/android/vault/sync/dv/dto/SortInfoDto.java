/*
 * Describes a sort order as a field, a direction and an optional query string for the SortInfo
 * interface. It renders that order as a query-string fragment and as a '$'-separated key segment.
 * Each setter marks the cached hash stale, and hashCode rebuilds it from toString on the next
 * call, so hash and equality always cover the same three fields. Because the hash follows mutable
 * state, an instance must not be changed while it sits in a hashed collection.
 */
package com.minonia.android.vault.sync.dv.dto;

import android.text.TextUtils;

import com.minonia.android.vault.sync.dv.Constants;
import com.minonia.containers.SortInfo;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class SortInfoDto implements Constants, SortInfo, Serializable {

    private static final long serialVersionUID = 1779554773310687775L;

    public static final String FILED_TRACK = "track";
    public static final String FILED_DATE_ADDED = "date_added";
    public static final String FILED_DATE_MODIFIED = "date_modified";

    public static final String FIELD_ID = "_id";
    public static final String FIELD_FILE = "file";
    public static final String FIELD_NAME = "name";
    public static final String FIELD_SIZE = " size";
    public static final String FIELD_EXT = "extension";
    public static final String FIELD_CRT_DATE = "creationDate";
    public static final String FIELD_CAPTURE_DATE = "captureDate";
    public static final String FIELD_VER_CRD = "versionCreated";

    /**
     * Multi-column fields are comma-separated lists of two or three column names.
     */
    public static final String FIELD_EXT_NAME = "extension,name";
    public static final String FIELD_FILE_NAME = "file,name";
    public static final String FIELD_TITLE_NAME = "title,name";
    public static final String FIELD_TRACK_TITLE_NAME = "track,title,name";
    public static final String FIELD_ARTIST_TITLE_NAME = "artist,title,name";
    public static final String FIELD_TYPE_NAME = "type,name";
    public static final String FIELD_PRIORITY_TYPE_NAME = "priority,type,name";
    public static final String FIELD_ALBUM_TITLE_NAME = "album,title,name";
    public static final String FIELD_GENRE_TITLE_NAME = "genre,title,name";

    /**
     * Directions are comma-separated lists of one to three entries.
     */
    public static final String SORT_ASC = "asc";
    public static final String SORT_ASC_ASC = "asc,asc";
    public static final String SORT_ASC_ASC_ASC = "asc,asc,asc";
    public static final String SORT_DESC = "desc";
    public static final String SORT_DESC_ASC = "desc,asc";
    public static final String SORT_DESC_DESC_ASC = "desc,desc,asc";

    /**
     * With these defaults a new instance renders as "field=name&sortType=asc&".
     */
    private String mField = FIELD_NAME;
    private String mSortType = SORT_ASC;
    private String mQueryType = "";
    /**
     * Starts true so the first hashCode computes; volatile lets a setter on one thread be seen by
     * hashCode on another.
     */
    protected transient volatile boolean mNeedsRehash = true;
    protected transient volatile int mHashCode = 0;

    @Override
    public String getField() {
        return mField;
    }

    @Override
    public void setField(String field) {
        mNeedsRehash = true;
        this.mField = field;
    }

    @Override
    public String getSortType() {
        return mSortType;
    }

    public void setSortType(String sortType) {
        mNeedsRehash = true;
        this.mSortType = sortType;
    }

    public void setQueryType(String queryType) {
        mNeedsRehash = true;
        this.mQueryType = queryType;
    }

    @Override
    public String getQueryType() {
        return mQueryType;
    }

    @Override
    public String toString() {
        // Calls length() on the query type, so it must not be null; an empty query leaves a
        // trailing '&', while query "q" ends the text with "&query=q".
        if (mQueryType.length() == 0) {
            return "field=" + mField + "&sortType=" + mSortType + "&";
        } else {
            return "field=" + mField + "&sortType=" + mSortType + "&query=" + mQueryType;
        }
    }

    @Override
    public void appendSortInfoDto(StringBuilder sb) {
        // Produces "$field$sortType$query" with empty segments for null or empty values; the
        // defaults give "$name$asc$".
        sb.append("$");
        if (!TextUtils.isEmpty(mField)) {
            sb.append(mField);
        }
        sb.append('$');
        if (!TextUtils.isEmpty(mSortType)) {
            sb.append(mSortType);
        }
        sb.append('$');
        if (!TextUtils.isEmpty(mQueryType)) {
            sb.append(mQueryType);
        }
    }

    @Override
    public int hashCode() {
        if (mNeedsRehash) {
            mHashCode = toString().hashCode();
            mNeedsRehash = false;
        }
        return mHashCode;
    }

    /**
     * Transient fields come back as false and 0, so without resetting the flag hashCode would
     * return 0 for every deserialized instance.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        mNeedsRehash = true;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof SortInfoDto) {
            SortInfoDto other = (SortInfoDto)o;
            return TextUtils.equals(mField, other.mField) && 
                    TextUtils.equals(mSortType, other.mSortType) && 
                    TextUtils.equals(mQueryType, other.mQueryType);
        }
        // For any other type, or null, this is Object's identity test, which cannot match here.
        return super.equals(o);
    }
}
