package com.minonia.containers;

public class DescriptionItem extends AbstractDescriptionItem {
    protected String adapterType;

    protected String albumArtPath;

    protected String author;

    protected boolean backedUp;

    protected boolean backup;

    protected java.util.Date captureDate;

    protected String checksum;

    protected String collectionName;

    protected int contentNumber;

    protected String contentToken;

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

    protected long fileSize;

    protected String fileType;

    protected com.minonia.containers.GroupDescriptionItem.GroupDescriptionItemType groupDescriptionItemType;

    protected String groupUID;

    protected int height;

    protected boolean hiddenFile;

    protected String id;

    protected String idPathFile;

    protected String keyOfGroupDescriptionItemType;

    protected String lenghtTime;

    protected boolean linkFound;

    protected boolean loadedFromCache;

    protected String localFilePath;

    protected boolean manualUpload;

    protected String mimeType;

    protected int mode;

    protected int numberOfElements;

    protected com.minonia.containers.DescriptionItem.OfflineAccessItemState offlineAccessItemState;

    protected com.minonia.containers.DescriptionItem.OfflineAccessItemState offlineAccessState;

    protected String orientation;

    protected String parentFolderPath;

    protected String parentPath;

    protected boolean pending;

    protected boolean playlists;

    protected int progress;

    protected String repoDisplayedName;

    protected String repoName;

    protected java.util.List<String> reposPath;

    protected boolean selected;

    protected String server;

    protected String shareLocation;

    protected String shareUid;

    protected String singleDescriptionItemRepoPath;

    protected int size;

    protected boolean smartCollection;

    protected com.minonia.containers.SortInfo sortInfo;

    protected com.minonia.containers.DescriptionItem.DescriptionItemState state;

    protected String subFolderLink;

    protected String thumbNailFileName;

    protected String thumbNailFolderPath;

    protected int thumbnailHeight;

    protected com.minonia.containers.builders.ThumbnailLinkBuilder thumbnailLinkBuilder;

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
            accept((com.minonia.containers.visitors.DescriptionVisitor) visitor, (ContainersViewHolder) holder);
        }
    }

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
        return creationDate == null ? "" : formatter.createDateString(creationDate);
    }

    public String getFormattedSize(com.minonia.containers.DetailFormatter formatter) {
        return formatter.fileSizeString(fileSize);
    }

    public String getFormattedSizeAndResolution(com.minonia.containers.DetailFormatter formatter) {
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
        return parentFolderPath != null ? parentFolderPath : parentPath;
    }

    public String getParentPath() {
        return parentPath;
    }

    public boolean getPending() {
        return pending;
    }

    /** The link the server gives for the item's preview (see setThumbnailUrl). */
    public String getPreviewUrl(int arg0, int arg1) {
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

    public void setAdapterType(String arg0) {
        this.adapterType = arg0;
    }

    public void setAlbumArtPath(String arg0) {
        this.albumArtPath = arg0;
    }

    public void setAuthor(String arg0) {
        this.author = arg0;
    }

    public void setBackup(boolean arg0) {
        this.backup = arg0;
    }

    public void setCollectionName(String arg0) {
        this.collectionName = arg0;
    }

    public void setContentNumber(int arg0) {
        this.contentNumber = arg0;
    }

    public void setContentToken(String arg0) {
        this.contentToken = arg0;
    }

    public void setContentType(com.minonia.containers.ContentType arg0) {
        this.contentType = arg0;
    }

    public void setCreationDate(java.util.Date arg0) {
        this.creationDate = arg0;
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
        this.displayedTitle = displayedTitle;
    }

    public void setRepoName(String repoName) {
        this.repoName = repoName;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setDeleted(boolean arg0) {
        this.deleted = arg0;
    }

    public void setDownloaded() {
        this.state = DescriptionItemState.DOWNLOADED;
    }

    public void setDvServer(Object arg0) {
        this.dvServer = arg0 == null ? null : arg0.toString();
    }

    public void setExtension(String arg0) {
        this.extension = arg0;
    }

    public void setFailed() {
        this.state = DescriptionItemState.FAILED;
    }

    public void setFavorite(boolean arg0) {
        this.favorite = arg0;
    }

    public void setFileName(String arg0) {
        this.fileName = arg0;
    }

    public void setGroupUID(String arg0) {
        this.groupUID = arg0;
    }

    public void setHeight(int arg0) {
        this.height = arg0;
    }

    public void setHiddenFile(boolean arg0) {
        this.hiddenFile = arg0;
    }

    public void setId(long arg0) {
        this.id = String.valueOf(arg0);
    }

    public void setIdPathFile(String arg0) {
        this.idPathFile = arg0;
    }

    public void setLinkFound(boolean arg0) {
        this.linkFound = arg0;
    }

    public void setLoadedFromCache(boolean arg0) {
        this.loadedFromCache = arg0;
    }

    public void setLocalFilePath(Object arg0) {
    }

    public void setLocalFilePath(String arg0) {
        this.localFilePath = arg0;
    }

    public void setManualUpload(boolean arg0) {
        this.manualUpload = arg0;
    }

    /** How many files a group (an album, a playlist, an artist's songs) holds. */
    public void setNumberOfElements(int arg0) {
        this.numberOfElements = arg0;
    }

    public void setOfflineAccessItemState(com.minonia.containers.DescriptionItem.OfflineAccessItemState arg0) {
        this.offlineAccessItemState = arg0;
    }

    public void setOrientation(String arg0) {
        this.orientation = arg0;
    }

    public void setParentPath(String arg0) {
        this.parentPath = arg0;
    }

    public void setPending() {
        this.state = DescriptionItemState.PENDING;
    }

    public void setProgress(int arg0) {
        this.progress = arg0;
    }

    public void setRepoDisplayedName(String arg0) {
        this.repoDisplayedName = arg0;
    }

    public void setRepoName(com.minonia.containers.DetailFormatter arg0, String arg1) {
        this.repoName = arg1;
    }

    public void setReposPath(java.util.ArrayList<String> reposPath) {
        this.reposPath = reposPath;
    }

    public void setSelected(boolean arg0) {
        this.selected = arg0;
    }

    public void setServer(Object arg0) {
        this.server = arg0 == null ? null : arg0.toString();
    }

    public void setShareLocation(String arg0) {
        this.shareLocation = arg0;
    }

    public void setShareUid(String arg0) {
        this.shareUid = arg0;
    }

    public void setSortInfo(com.minonia.containers.SortInfo sortInfo) {
        this.sortInfo = sortInfo;
    }

    public void setState(com.minonia.containers.DescriptionItem.DescriptionItemState arg0) {
        this.state = arg0;
    }

    public void setThumbnailUrl(String arg0, int arg1, int arg2) {
        this.thumbnailUrl = arg0;
        this.thumbnailUrlSet = arg0 != null;
    }

    public void setTitle(String arg0) {
        this.title = arg0;
    }

    public void setTranscodedPath(String arg0) {
        this.transcodedPath = arg0;
    }

    public void setWidth(int arg0) {
        this.width = arg0;
    }

    public void show() {
    }

    public static enum DescriptionItemState {
        DOWNLOADED, FAILED, PENDING, SKIPPED
    }

    public static enum OfflineAccessItemState {
        DISABLED, DOWNLOADED, FAILED, PENDING, UNDEFINED
    }
}
