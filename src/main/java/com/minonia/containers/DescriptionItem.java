package com.minonia.containers;

public class DescriptionItem extends AbstractDescriptionItem {
    // generated-members
    public void acceptVisitor(Object arg0, Object arg1) {
    }

    public String getAdapterType() {
        return null;
    }

    public String getAlbumArtPath() {
        return null;
    }

    public String getAlbumArtPath(boolean arg0) {
        return null;
    }

    public String getAuthor() {
        return null;
    }

    public java.util.Date getCaptureDate() {
        return null;
    }

    public String getChecksum() {
        return null;
    }

    public String getCollectionName() {
        return null;
    }

    public int getContentNumber() {
        return 0;
    }

    public String getContentToken() {
        return null;
    }

    public String getContentType() {
        return null;
    }

    public Object getCopyrighted() {
        return null;
    }

    public java.util.Date getCreationDate() {
        return null;
    }

    public String getDisplayedTitle() {
        return null;
    }

    public String getDownloadUrl() {
        return null;
    }

    public String getDvServer() {
        return null;
    }

    public String getExtension() {
        return null;
    }

    public String getFileName() {
        return null;
    }

    public long getFileSize() {
        return 0L;
    }

    public String getFileType() {
        return null;
    }

    public String getFormattedCollectionName(com.minonia.containers.DetailFormatter arg0, String arg1) {
        return null;
    }

    public java.util.Date getFormattedCreationDate(com.minonia.containers.DetailFormatter arg0) {
        return null;
    }

    public long getFormattedSize(com.minonia.containers.DetailFormatter arg0) {
        return 0L;
    }

    public Object getFormattedSizeAndResolution(com.minonia.containers.DetailFormatter arg0) {
        return null;
    }

    public com.minonia.containers.GroupDescriptionItem.GroupDescriptionItemType getGroupDescriptionItemType() {
        return null;
    }

    public String getGroupUID() {
        return null;
    }

    public int getHeight() {
        return 0;
    }

    public String getId() {
        return null;
    }

    public Object getIdPathFile() {
        return null;
    }

    public String getKeyOfGroupDescriptionItemType() {
        return null;
    }

    public long getLenghtTime() {
        return 0L;
    }

    public boolean getLinkFound() {
        return false;
    }

    public String getLocalFilePath() {
        return null;
    }

    public String getMimeType() {
        return null;
    }

    public String getMode() {
        return null;
    }

    public int getNumberOfElements() {
        return 0;
    }

    public boolean getOfflineAccessState() {
        return false;
    }

    public int getOrientation() {
        return 0;
    }

    public String getParentFolderPath() {
        return null;
    }

    public String getParentPath() {
        return null;
    }

    public Object getPending() {
        return null;
    }

    public String getPreviewUrl(int arg0, int arg1) {
        return null;
    }

    public String getRepoDisplayedName() {
        return null;
    }

    public String getRepoName() {
        return null;
    }

    public java.util.List<String> getReposPath() {
        return null;
    }

    public String getServer() {
        return null;
    }

    public String getShareLocation() {
        return null;
    }

    public String getShareUid() {
        return null;
    }

    public String getSingleDescriptionItemRepoPath() {
        return null;
    }

    public int getSize() {
        return 0;
    }

    public Object getSortInfo() {
        return null;
    }

    public com.minonia.containers.DescriptionItem.DescriptionItemState getState() {
        return null;
    }

    public Object getSubFolderLink() {
        return null;
    }

    public String getThumbNailFileName() {
        return null;
    }

    public String getThumbNailFolderPath() {
        return null;
    }

    public int getThumbnailHeight() {
        return 0;
    }

    public Object getThumbnailLinkBuilder() {
        return null;
    }

    public String getThumbnailUrl() {
        return null;
    }

    public int getThumbnailWidth() {
        return 0;
    }

    public String getTitle() {
        return null;
    }

    public String getTrack() {
        return null;
    }

    public String getTranscodedPath() {
        return null;
    }

    public String getType() {
        return null;
    }

    public Object getTypeOfItem() {
        return null;
    }

    public boolean getVirus() {
        return false;
    }

    public int getWidth() {
        return 0;
    }

    public boolean isBackedUp() {
        return false;
    }

    public boolean isFavorite() {
        return false;
    }

    public boolean isHiddenFile() {
        return false;
    }

    public boolean isManualUpload() {
        return false;
    }

    public boolean isPlaylists() {
        return false;
    }

    public boolean isSelected() {
        return false;
    }

    public boolean isSmartCollection() {
        return false;
    }

    public boolean isThumbnailUrlSet() {
        return false;
    }

    public boolean notHandsetRootFolder() {
        return false;
    }

    public String setAdapterType(String arg0) {
        return null;
    }

    public void setAlbumArtPath(String arg0) {
    }

    public void setBackup(boolean arg0) {
    }

    public void setCollectionName(String arg0) {
    }

    public void setContentNumber(int arg0) {
    }

    public void setContentToken(String arg0) {
    }

    public void setContentType(com.minonia.containers.ContentType arg0) {
    }

    public void setCreationDate(java.util.Date arg0) {
    }

    public void setDeleted(boolean arg0) {
    }

    public Object setDownloaded() {
        return null;
    }

    public String setDvServer(Object arg0) {
        return null;
    }

    public void setExtension(String arg0) {
    }

    public void setFailed() {
    }

    public Object setFavorite(boolean arg0) {
        return null;
    }

    public void setFileName(String arg0) {
    }

    public String setGroupUID(String arg0) {
        return null;
    }

    public int setHeight(int arg0) {
        return 0;
    }

    public void setHiddenFile(boolean arg0) {
    }

    public void setId(long arg0) {
    }

    public void setIdPathFile(String arg0) {
    }

    public void setLinkFound(boolean arg0) {
    }

    public void setLoadedFromCache(boolean arg0) {
    }

    public String setLocalFilePath(Object arg0) {
        return null;
    }

    public void setLocalFilePath(String arg0) {
    }

    public void setManualUpload(boolean arg0) {
    }

    public void setOfflineAccessItemState(com.minonia.containers.DescriptionItem.OfflineAccessItemState arg0) {
    }

    public void setOrientation(String arg0) {
    }

    public void setParentPath(String arg0) {
    }

    public Object setPending() {
        return null;
    }

    public void setProgress(int arg0) {
    }

    public String setRepoDisplayedName(String arg0) {
        return null;
    }

    public void setRepoName(com.minonia.containers.DetailFormatter arg0, String arg1) {
    }

    public void setReposPath(java.util.ArrayList<String> arg0) {
    }

    public void setSelected(boolean arg0) {
    }

    public void setServer(Object arg0) {
    }

    public String setShareLocation(String arg0) {
        return null;
    }

    public void setShareUid(String arg0) {
    }

    public void setSortInfo(boolean arg0) {
    }

    public void setState(com.minonia.containers.DescriptionItem.DescriptionItemState arg0) {
    }

    public void setThumbnailUrl(String arg0, int arg1, int arg2) {
    }

    public void setTitle(String arg0) {
    }

    public void setTranscodedPath(String arg0) {
    }

    public int setWidth(int arg0) {
        return 0;
    }

    public void show() {
    }
    // end-generated







    public static enum DescriptionItemState {
        DOWNLOADED, FAILED, PENDING, SKIPPED
    }

    public static enum OfflineAccessItemState {
        DISABLED, DOWNLOADED, FAILED, PENDING, UNDEFINED
    }
}
