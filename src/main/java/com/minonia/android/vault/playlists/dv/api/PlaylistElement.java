/*
 * Holds one playlist element's metadata as plain fields with getters and setters: identity,
 * display text, media URLs, sharing, repository location, permissions, and account, device and
 * session ids. Most fields start as Java defaults (null, false or 0). The text fields album,
 * artist, title and description start as "", status starts as "NONE", and path starts as an empty
 * Path. Setters store whatever object they are given, including null, so these defaults last only
 * until something overwrites them.
 */
package com.minonia.android.vault.playlists.dv.api;

import android.text.TextUtils;

import com.minonia.containers.Link;
import com.minonia.containers.Path;

import java.util.List;
import java.util.Map;

/**
 * Carries the metadata of a playlist element.
 * 
 */
public class PlaylistElement {

    private String thumbnail;

    private String uid;

    private String name;

    private String type;

    /**
     * A Long that starts null, so unboxing getSize() into a long before a size is set throws
     * NullPointerException.
     */
    private Long size;

    private String parentUid;

    private String album;

    private String artist;

    private String status;
    
    private boolean hidden;
    
    /**
     * Can be written with setIndex; this class declares no getter for it.
     */
    private int index;
    
    private String streamUrl;
    private String previewUrl;
    private String shareUrl;
    private String shareLink;
    private String mimeType;
    private String url;
    private String lastUpdated;
    private String dateAdded;
	
	/**
	 * Protected rather than private, so subclasses and classes in this package can reach the map
	 * directly; it stays null until setExtras is called.
	 */
	protected Map<String, String> extras;

    private List<Link> links;

    /**
     * Starts false and can be changed through setExtired's counterpart setExpired; this class
     * declares no getter for it.
     */
    private boolean expired = false;

    /**
     * Title and description start as empty strings, so until they are set they read as "" and not
     * null.
     */
    private String title = "";

    /**
     * A Path built from the empty string; setPath can replace it with null.
     */
    private Path path = new Path("");
    
    private String description = "";

    public PlaylistElement() {
        // Album and artist start empty, not null, so code that reads them before they are set gets
        // text.
        this.album = "";
        this.artist = "";
        // "NONE" is the status until setStatus changes it.
        this.status = "NONE";
        // These four are already null by default; the assignments here just make that explicit.
        this.thumbnail = null;
        this.shareUrl = null;
        this.previewUrl = null;
        this.streamUrl = null;
        this.shareLink = null;
    }

    public final void setExpired(final boolean iExpired) {
        this.expired = iExpired;
    }

    public final String getMimeType() {
        return mimeType;
    }

    public final void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public final List<Link> getLinks() {
        return links;
    }

    public final void setLinks(List<Link> iLinks) {
        this.links = iLinks;
    }

    public final String getUid() {
        return uid;
    }

    public final void setUid(final String iUid) {
        this.uid = iUid;
    }

    public final String getName() {
        return name;
    }

    public final void setName(final String iName) {
        this.name = iName;
    }

    public final String getType() {
        return type;
    }

    public final void setType(final String iType) {
        this.type = iType;
    }

    /**
     * May return null.
     */
    public final Long getSize() {
        return size;
    }

    public final void setSize(final Long iSize) {
        this.size = iSize;
    }

    public final void setIndex(final int i) {
        this.index = i;
    }

    /**
     * @return the dateAdded
     */
    public final String getDateAdded() {
        return dateAdded;
    }

    /**
     * @param dateAdded the dateAdded to set
     */
    public final void setDateAdded(String dateAdded) {
        this.dateAdded = dateAdded;
    }

    /**
     * @return the lastUpdated
     */
    public final String getLastUpdated() {
        return lastUpdated;
    }

    /**
     * @param lastUpdated the lastUpdated to set
     */
    public final void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public final String getParentUid() {
        return parentUid;
    }

    public final void setParentUid(final String iParentUid) {
        this.parentUid = iParentUid;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(final String iTitle) {
        this.title = iTitle;
    }

    public final void setPath(Path iPath) {
        // Replaces the empty default Path, and null is accepted.
        this.path = iPath;
    }

    public final String getDescription() {
        // No setter exists for description in this class, so it returns the initial "" unless a
        // subclass changes the field.
        return description;
    }

    public final String getArtist() {
        return artist;
    }

    public final void setArtist(final String iArtist) {
        this.artist = iArtist;
    }

    public final String getAlbum() {
        return album;
    }

    public final void setAlbum(final String iAlbum) {
        this.album = iAlbum;
    }

    public final String getStatus() {
        return status;
    }

    public final void setStatus(final String iStatus) {
        this.status = iStatus;
    }

	public final void setExtras(final Map<String, String> extras) {
		// The map is stored by reference, so changes the caller makes later show through
		// getExtras.
		this.extras = extras;
	}

	public final Map<String, String> getExtras() {
		return extras;
	}

    public final void setThumbnail(String iThumbnail) {
        this.thumbnail = iThumbnail;
    }

    public final String getThumbnail() {
        return thumbnail;
    }

    /**
     * @param url the url to set
     */
    public final void setUrl(String url) {
        this.url = url;
    }

    /**
     * @return the url
     */
    public final String getUrl() {
        return url;
    }

    /**
     * @param shareUrl the shareUrl to set
     */
    public final void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * @return the shareUrl
     */
    public final String getShareUrl() {
        return shareUrl;
    }

    /**
     * @param previewUrl the previewUrl to set
     */
    public final void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    /**
     * @return the previewUrl
     */
    public final String getPreviewUrl() {
        return previewUrl;
    }

    /**
     * @param shareLink the Share Link to set
     */
    public final void setShareLink(final String shareLink) {
        this.shareLink = shareLink;
    }

    /**
     * @return the Share Link
     */
    public final String getShareLink() {
        return shareLink;
    }

    public final boolean hasShareUrl() {
        // False for a null or "" share URL; a blank one such as " " counts as present, since
        // isEmpty does not trim.
        return !TextUtils.isEmpty(shareUrl);
    }

    /**
     * @param streamUrl the streamUrl to set
     */
    public final void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    /**
     * @return the streamUrl
     */
    public final String getStreamUrl() {
        return streamUrl;
    }

    /**
     * @param hidden the hidden to set
     */
    public final void setHidden(final boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * @return the hidden
     */
    public final boolean isHidden() {
        return hidden;
    }

    /**
     * The repository file the element stands for, its sharing permissions, and the parser's account, device and session ids.
     */
    private String contentToken;
    private String parentPath;
    private String repository;
    private String extension;
    /**
     * Starts false until setFavorite is called.
     */
    private boolean favorite;
    private String contentPermissions;
    private String contentPermissionsDetail;
    private String ciComplete;
    private String accountId;
    private String deviceId;
    private String sessionId;

    public final String getContentToken() {
        return contentToken;
    }

    public final void setContentToken(final String contentToken) {
        this.contentToken = contentToken;
    }

    public final String getParentPath() {
        return parentPath;
    }

    public final void setParentPath(final String parentPath) {
        this.parentPath = parentPath;
    }

    public final String getRepository() {
        return repository;
    }

    public final void setRepository(final String repository) {
        this.repository = repository;
    }

    public final String getExtension() {
        return extension;
    }

    public final void setExtension(final String extension) {
        this.extension = extension;
    }

    public final boolean isFavorite() {
        return favorite;
    }

    public final void setFavorite(final boolean favorite) {
        this.favorite = favorite;
    }

    public final String getContentPermissions() {
        return contentPermissions;
    }

    public final void setContentPermissions(final String contentPermissions) {
        this.contentPermissions = contentPermissions;
    }

    public final String getContentPermissionsDetail() {
        return contentPermissionsDetail;
    }

    public final void setContentPermissionsDetail(final String contentPermissionsDetail) {
        this.contentPermissionsDetail = contentPermissionsDetail;
    }

    public final String getCiComplete() {
        return ciComplete;
    }

    public final void setCiComplete(final String ciComplete) {
        this.ciComplete = ciComplete;
    }

    public final String getAccountId() {
        return accountId;
    }

    public final void setAccountId(final String accountId) {
        this.accountId = accountId;
    }

    public final String getDeviceId() {
        return deviceId;
    }

    public final void setDeviceId(final String deviceId) {
        this.deviceId = deviceId;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public final void setSessionId(final String sessionId) {
        this.sessionId = sessionId;
    }
}
