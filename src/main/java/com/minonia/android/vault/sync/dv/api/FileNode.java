/*
 * Serializable data holder for one server file: its name, parent path, size, checksum,
 * identifiers, dates, media metadata, flags and links, each set and read through plain accessors.
 * Only getExtension computes anything: it derives the extension from the name on first use and
 * caches it. FolderNode extends this class and uses the protected fields directly.
 */
package com.minonia.android.vault.sync.dv.api;

import com.minonia.containers.Link;
import com.minonia.containers.Path;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Represents file in server
 */
public class FileNode implements Serializable {

    /**
     * The protected fields are read and written directly by FolderNode, so renaming or narrowing
     * them affects that subclass too.
     */
    protected String mName;
    protected Path mParentPath;
    protected long mSize;
    protected String mChecksum;
    protected String mContentToken;
    protected String mExtension;
    protected Date mLastModified;
    private String mId;
    private String cId;
    /**
     * The link list is stored by reference as passed, may be null, and is printed directly by
     * toString.
     */
    protected List<Link> mLinks;
    private String mRepository;
    /**
     * mTimelineDate and mCaptureDate are separate fields, each stored exactly as set, and neither
     * falls back to the other.
     */
    private Date mTimelineDate;
    private String mMimeType;
    private String mAlbum;
    /**
     * Width, height, track and duration are kept as strings exactly as set; no numeric parsing
     * happens here.
     */
    private String mWidth;
    private String mHeight;
    private String mArtist;
    private String mTitle;
    private String mTrack;
    private String mGenre;
    private String mDuration;
    private boolean mFavorite;
    private boolean mShare;
    private String mContentPermissions;
    private String mContentPermissionsDetail;
    protected Date mCaptureDate;


    /**
     * Fixed identifier for Java serialization; changing it causes deserialization of instances
     * serialized earlier to fail with InvalidClassException.
     */
    private static final long serialVersionUID = -8122418257013880884L;

    public List<Link> getLinks() {
        return mLinks;
    }

    public void setLinks(List<Link> links) {
        this.mLinks = links;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public Path getParentPath() {
        return mParentPath;
    }

    public void setParentPath(Path parentPath) {
        this.mParentPath = parentPath;
    }

    public long getSize() {
        return mSize;
    }

    public void setSize(long size) {
        this.mSize = size;
    }

    public String getChecksum() {
        return mChecksum;
    }

    public void setChecksum(String checksum) {
        this.mChecksum = checksum;
    }

    public String getContentToken() {
        return mContentToken;
    }

    public void setContentToken(String contentToken) {
        this.mContentToken = contentToken;
    }

    /**
     * The extension is derived only when none was set and a name exists: "photo.jpg" gives "jpg",
     * "a.tar.gz" gives "gz", ".hidden" gives "" because a dot at index 0 is not taken, "name."
     * gives "", and a name without a dot gives "". With a null name and no extension set, it
     * returns null.
     */
    public String getExtension() {
        if ((mExtension == null) && (mName != null)) {
            int extInd = mName.lastIndexOf(".");
            // Storing the empty string marks a name without an extension as already computed.
            // Because the result is cached, a later setName does not change it unless
            // setExtension(null) clears it first.
            mExtension = "";
            if (extInd > 0) {
                mExtension = mName.substring(extInd + 1);
            }
        }
        return mExtension;
    }

    public void setExtension(String extension) {
        this.mExtension = extension;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }

    public void setCid(String cid) {
        cId = cid;
    }

    public String getCid() {
        return cId;
    }

    public Date getLastModified() {
        return mLastModified;
    }

    public void setLastModified(Date lastModified) {
        this.mLastModified = lastModified;
    }

    public Date getCaptureDate() {
        return mCaptureDate;
    }

    public void setCaptureDate(Date captureDate) {
        this.mCaptureDate = captureDate;
    }

    public void setRepository(String repository) {
        mRepository = repository;
    }

    public String getRepository() {
        return mRepository;
    }

    public void setTimelineDate(Date timelineDate) {
        mTimelineDate = timelineDate;
    }

    public void setMimeType(String mimetype) {
        mMimeType = mimetype;
    }

    public void setAlbum(String album) {
        mAlbum = album;
    }

    public void setWidth(String width) {
        mWidth = width;
    }

    public void setHeight(String height) {
        mHeight = height;
    }

    public void setArtist(String artist) {
        mArtist = artist;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTrack(String track) {
        mTrack = track;
    }

    public void setGenre(String genre) {
        mGenre = genre;
    }

    public void setDuration(String duration) {
        mDuration = duration;
    }

    public String getMimeType() {
        return mMimeType;
    }

    public String getDuration() {
        return mDuration;
    }

    public String getAlbum() {
        return mAlbum;
    }

    public String getTrack() {
        return mTrack;
    }

    public String getWidth() {
        return mWidth;
    }

    public String getHeight() {
        return mHeight;
    }

    public String getGenre() {
        return mGenre;
    }

    public String getArtist() {
        return mArtist;
    }

    public String getTitle() {
        return mTitle;
    }

    public Date getTimelineDate() {
        return mTimelineDate;
    }

    public boolean isFavorite() {
        return mFavorite;
    }

    public void setFavorite(boolean favorite) {
        this.mFavorite = favorite;
    }

    public boolean isShare() {
        return mShare;
    }

    public void setShare(boolean share) {
        this.mShare = share;
    }
    
    public String getContentPermissions() {
        return mContentPermissions;
    }

    public void setContentPermissions(String contentPermissions) {
        this.mContentPermissions = contentPermissions;
    }

    public String getContentPermissionsDetail() {
        return mContentPermissionsDetail;
    }

    public void setContentPermissionsDetail(
            String contentPermissionsDetail) {
        this.mContentPermissionsDetail = contentPermissionsDetail;
    }

    /**
     * Reports only the repository, content token and links; the name, id and all other fields are
     * left out.
     */
    @Override
    public String toString() {
        return String.format("mRepository=%s, mContentToken=%s, links=%s", mRepository, mContentToken,
                mLinks);
    }
}
