/*
 * Holds what a listing row knows about one entry, filled in through setters by the code that
 * builds items, and lets a visitor render it into a view holder. acceptVisitor checks the
 * visitor's type and calls accept, which each subclass overrides so that the visitor's overload
 * for that subclass is chosen. The state field moves between the DescriptionItemState values
 * through setPending, setDownloaded, setFailed or setState. The formatting getters hand the raw
 * values to a DetailFormatter and return its text.
 */
package com.minonia.containers;

/**
 * Concrete base for the listing's items; subclasses override accept, and folders and groups also
 * set a content type in their constructors.
 */
public class DescriptionItem extends AbstractDescriptionItem {
    protected String adapterType;

    protected String albumArtPath;

    protected String author;

    /**
     * Written by setBackup and read back by isBackedUp.
     */
    protected boolean backedUp;

    protected boolean backup;

    protected java.util.Date captureDate;

    protected String checksum;

    protected String collectionName;

    protected int contentNumber;

    /**
     * Returned by getContentToken, which implements AbstractDescriptionItem's abstract method.
     */
    protected String contentToken;

    /**
     * Folder and group items get a ContentType with a null type and size 0 from their
     * constructors.
     */
    protected com.minonia.containers.ContentType contentType;

    protected boolean copyrighted;

    protected java.util.Date creationDate;

    protected boolean deleted;

    protected String displayedTitle;

    protected String downloadUrl;

    protected String dvServer;

    protected String extension;

    protected boolean favorite;

    protected String fileName;

    /**
     * fileSize is what getFormattedSize and getFormattedSizeAndResolution pass to the formatter;
     * it is set through setFileSize.
     */
    protected long fileSize;

    protected String fileType;

    /**
     * Set by group subclass constructors such as GalleryAlbumsDescriptionItem; it has no setter
     * here, so other items keep null.
     */
    protected com.minonia.containers.GroupDescriptionItem.GroupDescriptionItemType groupDescriptionItemType;

    protected String groupUID;

    /**
     * width and height take part in getFormattedSizeAndResolution only when both are above zero.
     */
    protected int height;

    protected boolean hiddenFile;

    /**
     * Kept as text: setId stores the decimal form of a long, so 42 becomes "42".
     */
    protected String id;

    protected String idPathFile;

    /**
     * A string key paired with groupDescriptionItemType; the gallery album constructor sets
     * "GALLERY_ALBUMS" next to GALLERY_ALBUM.
     */
    protected String keyOfGroupDescriptionItemType;

    protected String lenghtTime;

    protected boolean linkFound;

    protected boolean loadedFromCache;

    protected String localFilePath;

    protected boolean manualUpload;

    protected String mimeType;

    /**
     * Assigned by FolderDescriptionItem's constructor; DescriptionItem has no setter for it, so it
     * stays 0 unless a subclass writes it.
     */
    protected int mode;

    protected int numberOfElements;

    /**
     * Written by setOfflineAccessItemState and returned by getOfflineAccessState.
     */
    protected com.minonia.containers.DescriptionItem.OfflineAccessItemState offlineAccessItemState;

    protected com.minonia.containers.DescriptionItem.OfflineAccessItemState offlineAccessState;

    protected String orientation;

    /**
     * Has no setter here; getParentFolderPath falls back to parentPath while this stays null.
     */
    protected String parentFolderPath;

    protected String parentPath;

    protected boolean pending;

    protected boolean playlists;

    protected int progress;

    protected String repoDisplayedName;

    protected String repoName;

    /**
     * Holds the list given to setReposPath itself, not a copy.
     */
    protected java.util.List<String> reposPath;

    /**
     * Set through setSelected and read by isSelected; the view holder has a separate isSelected of
     * its own.
     */
    protected boolean selected;

    protected String server;

    protected String shareLocation;

    protected String shareUid;

    protected String singleDescriptionItemRepoPath;

    protected int size;

    protected boolean smartCollection;

    protected com.minonia.containers.SortInfo sortInfo;

    /**
     * Null until one of the state setters runs.
     */
    protected com.minonia.containers.DescriptionItem.DescriptionItemState state;

    protected String subFolderLink;

    protected String thumbNailFileName;

    protected String thumbNailFolderPath;

    protected int thumbnailHeight;

    protected com.minonia.containers.builders.ThumbnailLinkBuilder thumbnailLinkBuilder;

    /**
     * Written only by setThumbnailUrl, which keeps thumbnailUrlSet in step with it.
     */
    protected String thumbnailUrl;

    protected boolean thumbnailUrlSet;

    protected int thumbnailWidth;

    protected String title;

    protected Object track;

    protected String transcodedPath;

    protected Object typeOfItem;

    protected boolean virus;

    protected int width;

    /** Hands this item to the visit form of its own class; a visitor of another kind is ignored. */
    public void acceptVisitor(Object visitor, Object holder) {
        if (visitor instanceof com.minonia.containers.visitors.DescriptionVisitor) {
            // The holder is cast without a check, so a holder of another type throws
            // ClassCastException, while null passes through.
            accept((com.minonia.containers.visitors.DescriptionVisitor) visitor, (ContainersViewHolder) holder);
        }
    }

    /**
     * Here this has the static type DescriptionItem, so the base visit overload runs; subclasses
     * override accept only to make this same call with their own static type.
     */
    protected void accept(com.minonia.containers.visitors.DescriptionVisitor visitor, ContainersViewHolder holder) {
        visitor.visit(this, holder);
    }

    public void execute() {
    }

    public String getAdapterType() {
        return adapterType;
    }

    public String getAlbumArtPath() {
        return albumArtPath;
    }

    public String getAlbumArtPath(boolean arg0) {
        return null;
    }

    public String getAuthor() {
        return author;
    }

    public java.util.Date getCaptureDate() {
        return captureDate;
    }

    public String getChecksum() {
        return checksum;
    }

    public String getCollectionName() {
        return collectionName;
    }

    public int getContentNumber() {
        return contentNumber;
    }

    public String getContentToken() {
        return contentToken;
    }

    public com.minonia.containers.ContentType getContentType() {
        return contentType;
    }

    public boolean getCopyrighted() {
        return copyrighted;
    }

    public java.util.Date getCreationDate() {
        return creationDate;
    }

    /** The title a row shows: the one set for display, else the item's title (a group's name). */
    public String getDisplayedTitle() {
        // Only null falls back to title; an empty displayed title is returned as is.
        return displayedTitle != null ? displayedTitle : title;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDvServer() {
        return dvServer;
    }

    public String getExtension() {
        return extension;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public String getFormattedCreationDate(com.minonia.containers.DetailFormatter formatter) {
        // A missing creation date yields an empty string without calling the formatter.
        return creationDate == null ? "" : formatter.createDateString(creationDate);
    }

    public String getFormattedSize(com.minonia.containers.DetailFormatter formatter) {
        // The formatter must not be null; its fileSizeString decides the text for fileSize.
        return formatter.fileSizeString(fileSize);
    }

    public String getFormattedSizeAndResolution(com.minonia.containers.DetailFormatter formatter) {
        // An image of 1920 by 1080 goes to imageSizeString with both dimensions; if either is 0,
        // only the size is formatted.
        return width > 0 && height > 0 ? formatter.imageSizeString(fileSize, width, height) : getFormattedSize(formatter);
    }

    public com.minonia.containers.GroupDescriptionItem.GroupDescriptionItemType getGroupDescriptionItemType() {
        return groupDescriptionItemType;
    }

    public String getGroupUID() {
        return groupUID;
    }

    public int getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public String getIdPathFile() {
        return idPathFile;
    }

    public String getKeyOfGroupDescriptionItemType() {
        return keyOfGroupDescriptionItemType;
    }

    public String getLenghtTime() {
        return lenghtTime;
    }

    public boolean getLinkFound() {
        return linkFound;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getMode() {
        return mode;
    }

    public int getNumberOfElements() {
        return numberOfElements;
    }

    public com.minonia.containers.DescriptionItem.OfflineAccessItemState getOfflineAccessState() {
        return offlineAccessItemState;
    }

    public String getOrientation() {
        return orientation;
    }

    /** The folder the item lies in: the parent path that the item factories set. */
    public String getParentFolderPath() {
        // Returns parentFolderPath when set, else parentPath, which may also be null.
        return parentFolderPath != null ? parentFolderPath : parentPath;
    }

    public String getParentPath() {
        return parentPath;
    }

    public boolean getPending() {
        return pending;
    }

    /** The link the server gives for the item's preview (see setThumbnailUrl). */
    public String getPreviewUrl(int width, int height) {
        // width and height do not change the result: every requested size gets the same stored
        // thumbnailUrl, which is null until setThumbnailUrl gives one.
        return thumbnailUrl;
    }

    public String getRepoDisplayedName() {
        return repoDisplayedName;
    }

    public String getRepoName() {
        return repoName;
    }

    public java.util.List<String> getReposPath() {
        return reposPath;
    }

    public String getServer() {
        return server;
    }

    public String getShareLocation() {
        return shareLocation;
    }

    public String getShareUid() {
        return shareUid;
    }

    public String getSingleDescriptionItemRepoPath() {
        return singleDescriptionItemRepoPath;
    }

    public int getSize() {
        return size;
    }

    public com.minonia.containers.SortInfo getSortInfo() {
        return sortInfo;
    }

    public com.minonia.containers.DescriptionItem.DescriptionItemState getState() {
        return state;
    }

    public String getSubFolderLink() {
        return subFolderLink;
    }

    public String getThumbNailFileName() {
        return thumbNailFileName;
    }

    public String getThumbNailFolderPath() {
        return thumbNailFolderPath;
    }

    public int getThumbnailHeight() {
        return thumbnailHeight;
    }

    public com.minonia.containers.builders.ThumbnailLinkBuilder getThumbnailLinkBuilder() {
        return thumbnailLinkBuilder;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public int getThumbnailWidth() {
        return thumbnailWidth;
    }

    public String getTitle() {
        return title;
    }

    public Object getTrack() {
        return track;
    }

    public String getTranscodedPath() {
        return transcodedPath;
    }

    public Object getTypeOfItem() {
        return typeOfItem;
    }

    public boolean getVirus() {
        return virus;
    }

    public int getWidth() {
        return width;
    }

    public boolean isBackedUp() {
        return backedUp;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isHiddenFile() {
        return hiddenFile;
    }

    public boolean isManualUpload() {
        return manualUpload;
    }

    public boolean isPlaylists() {
        return playlists;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isSmartCollection() {
        return smartCollection;
    }

    public boolean isThumbnailUrlSet() {
        return thumbnailUrlSet;
    }

    public boolean notHandsetRootFolder() {
        return false;
    }

    public void setAdapterType(String adapterType) {
        this.adapterType = adapterType;
    }

    public void setAlbumArtPath(String albumArtPath) {
        this.albumArtPath = albumArtPath;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBackup(boolean backup) {
        this.backedUp = backup;
    }

    public void setCollectionName(String collectionName) {
        this.collectionName = collectionName;
    }

    public void setContentNumber(int contentNumber) {
        this.contentNumber = contentNumber;
    }

    public void setContentToken(String contentToken) {
        this.contentToken = contentToken;
    }

    public void setContentType(com.minonia.containers.ContentType contentType) {
        this.contentType = contentType;
    }

    public void setCreationDate(java.util.Date creationDate) {
        this.creationDate = creationDate;
    }

    public void setCaptureDate(java.util.Date captureDate) {
        this.captureDate = captureDate;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setDisplayedTitle(String displayedTitle) {
        // A null argument makes getDisplayedTitle show title again.
        this.displayedTitle = displayedTitle;
    }

    public void setRepoName(String repoName) {
        this.repoName = repoName;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setDownloaded() {
        // The three shortcuts store DOWNLOADED, FAILED or PENDING; SKIPPED can only be reached
        // through setState.
        this.state = DescriptionItemState.DOWNLOADED;
    }

    public void setDvServer(Object dvServer) {
        // Stores the argument's toString form and keeps null as null; setServer does the same for
        // server.
        this.dvServer = dvServer == null ? null : dvServer.toString();
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setFailed() {
        this.state = DescriptionItemState.FAILED;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setGroupUID(String groupUID) {
        this.groupUID = groupUID;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHiddenFile(boolean hiddenFile) {
        this.hiddenFile = hiddenFile;
    }

    public void setId(long id) {
        this.id = String.valueOf(id);
    }

    public void setIdPathFile(String idPathFile) {
        this.idPathFile = idPathFile;
    }

    public void setLinkFound(boolean linkFound) {
        this.linkFound = linkFound;
    }

    public void setLoadedFromCache(boolean loadedFromCache) {
        this.loadedFromCache = loadedFromCache;
    }

    public void setLocalFilePath(Object localFilePath) {
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public void setManualUpload(boolean manualUpload) {
        this.manualUpload = manualUpload;
    }

    /** How many files a group (an album, a playlist, an artist's songs) holds. */
    public void setNumberOfElements(int numberOfElements) {
        this.numberOfElements = numberOfElements;
    }

    public void setOfflineAccessItemState(com.minonia.containers.DescriptionItem.OfflineAccessItemState offlineAccessItemState) {
        this.offlineAccessItemState = offlineAccessItemState;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public void setParentPath(String parentPath) {
        // Feeds getParentFolderPath whenever parentFolderPath is null.
        this.parentPath = parentPath;
    }

    public void setPending() {
        this.state = DescriptionItemState.PENDING;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setRepoDisplayedName(String repoDisplayedName) {
        this.repoDisplayedName = repoDisplayedName;
    }

    public void setRepoName(com.minonia.containers.DetailFormatter formatter, String repoName) {
        this.repoName = repoName;
    }

    public void setReposPath(java.util.ArrayList<String> reposPath) {
        this.reposPath = reposPath;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setServer(Object server) {
        this.server = server == null ? null : server.toString();
    }

    public void setShareLocation(String shareLocation) {
        this.shareLocation = shareLocation;
    }

    public void setShareUid(String shareUid) {
        this.shareUid = shareUid;
    }

    public void setSortInfo(com.minonia.containers.SortInfo sortInfo) {
        this.sortInfo = sortInfo;
    }

    public void setState(com.minonia.containers.DescriptionItem.DescriptionItemState state) {
        // Replaces the state directly with any DescriptionItemState value, including null.
        this.state = state;
    }

    public void setThumbnailUrl(String thumbnailUrl, int width, int height) {
        this.thumbnailUrl = thumbnailUrl;
        // The flag follows the URL: a non-null URL sets it and null clears it, so
        // isThumbnailUrlSet tells whether a link is stored.
        this.thumbnailUrlSet = thumbnailUrl != null;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTranscodedPath(String transcodedPath) {
        this.transcodedPath = transcodedPath;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void show() {
    }

    /**
     * The row state held in state; it is independent of OfflineAccessItemState.
     */
    public static enum DescriptionItemState {
        DOWNLOADED, FAILED, PENDING, SKIPPED
    }

    /**
     * Offline access state, kept in offlineAccessItemState.
     */
    public static enum OfflineAccessItemState {
        DISABLED, DOWNLOADED, FAILED, PENDING, UNDEFINED
    }
}
