/*
 * Holds the parameters of one data query, which callers set through setters and the endpoints that
 * run it read back: the kind of items, paging and sorting, album, artist, genre and collection
 * filters, a single item's download options, share details and the screen size. Two values are
 * derived rather than stored: getSummaryField comes from the type of item and isShareItem from the
 * share uid. Because it is Serializable, it serializes only when its non-transient field values,
 * such as the sort, the path and the description item, are serializable too; otherwise Java
 * serialization throws NotSerializableException.
 */
package com.bridato.syncdrive.android.model.gui.description.dto.query;

import com.minonia.android.vault.sync.dv.dto.SortInfoDto;
import com.minonia.cloudshare.api.ShareDefinitionParameters;
import com.minonia.containers.MediaDescriptionItem;
import com.minonia.containers.Path;
import com.minonia.containers.SortInfo;

public class QueryDto implements java.io.Serializable {
    /**
     * The kind of items asked for, such as SONG, ALBUMS or a MONTH_TIMELINE_ name; the local
     * handler picks its source by it, and getSummaryField tests its prefix.
     */
    private String typeOfItem;
    /**
     * The local handler reads it only for SONG_WITH_SPECIFIC_ARTIST; the album and genre song
     * types take their name from collectionName instead.
     */
    private String artistName;
    /**
     * SearchQueryDto copies this reference from its base query rather than a copy of it, so a
     * change to one sort object shows in both queries.
     */
    private SortInfoDto sorting;
    private String repoName;
    /**
     * The paging window of a list query; startItem, endItem and pageSize all stay 0 unless set.
     */
    private int startItem;
    private int endItem;
    /**
     * The album or genre whose songs the local handler lists; SearchQueryDto carries it over from
     * its base query.
     */
    private String collectionName;
    private int mode;
    private String genreName;
    private String albumName;
    private MediaDescriptionItem descriptionItem;
    private boolean downloadForOffline;
    private long size;
    private String fileName;
    /**
     * The folder a query works in; SearchQueryDto shares its base's Path object, or replaces it
     * with a new one when a searched path is given.
     */
    private Path path;
    private boolean onlyPreview;
    private boolean originalLink;
    /**
     * A non-empty value marks the item as belonging to a share; see isShareItem.
     */
    private String shareUid;
    /**
     * The server the query goes to; SearchQueryDto carries it over from its base query.
     */
    private String server;
    private boolean hidden;
    private boolean playlistItemShareByMe;
    private String contentToken;
    private int screenHeight;
    private int screenWidth;
    private String transcodedPath;
    private boolean isProgressive;
    private boolean forceReDownload;
    private String downloadDir;
    private String dateRange;
    public String getTypeOfItem() {
        return typeOfItem;
    }
    public String getArtistName() {
        return artistName;
    }
    public void setTypeOfItem(String typeOfItem) {
        this.typeOfItem = typeOfItem;
    }
    public void setMode(int mode) {
        this.mode = mode;
    }
    public void setStartItem(int startItem) {
        this.startItem = startItem;
    }
    private int pageSize;
    /** -1: the query sets no concurrency limit of its own. */
    private int maxAllowedConcurrentQueries = -1;
    private boolean allowedCancelQuery = true;
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
    public int getPageSize() {
        return pageSize;
    }
    public int getMaxAllowedConcurrentQueries() {
        return maxAllowedConcurrentQueries;
    }
    public boolean getAllowedCancelQuery() {
        return allowedCancelQuery;
    }
    public SortInfoDto getSorting() {
        return sorting;
    }
    public void setSorting(SortInfoDto sorting) {
        this.sorting = sorting;
    }
    public String getRepoName() {
        return repoName;
    }
    public int getStartItem() {
        return startItem;
    }
    public int getEndItem() {
        return endItem;
    }
    public void setEndItem(int endItem) {
        this.endItem = endItem;
    }
    public String getCollectionName() {
        return collectionName;
    }
    public int getMode() {
        return mode;
    }
    public void setCollectionName(String collectionName) {
        this.collectionName = collectionName;
    }
    /** The DV query of the files of a time interval (URL-encoded, as the home screen builds it); null: any date. */
    public void setDateRange(String dateRange) {
        this.dateRange = dateRange;
    }
    public String getDateRange() {
        return dateRange;
    }
    public void setRepoName(String repoName) {
        this.repoName = repoName;
    }
    public void setGenreName(String genreName) {
        this.genreName = genreName;
    }
    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }
    public String getGenreName() {
        return genreName;
    }
    public String getAlbumName() {
        return albumName;
    }
    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }
    public void setQueryDensity(String queryDensity) {
        
    }
    public boolean getBundle() {
        return false;
    }
    /** The date a month timeline's summary groups the files by, their version's creation; null for other lists. */
    public String getSummaryField() {
        // For example, MONTH_TIMELINE_PICTURE gives the version-creation field, while PICTURE or a
        // null type gives null; the null test comes first so that startsWith never runs on a query
        // with no type.
        return typeOfItem != null && typeOfItem.startsWith("MONTH_TIMELINE_") ? SortInfoDto.FIELD_VER_CRD : null;
    }
    public MediaDescriptionItem getDescriptionItem() {
        return descriptionItem;
    }
    public boolean isDownloadForOffline() {
        return downloadForOffline;
    }
    public long getSize() {
        return size;
    }
    public void setForceReDownload(boolean forceReDownload) {
        this.forceReDownload = forceReDownload;
    }
    public String getFileName() {
        return fileName;
    }
    public Path getPath() {
        return path;
    }
    public void setMimeType(String mimeType) {
        
    }
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    public void setSize(long size) {
        this.size = size;
    }
    public void setContentToken(String contentToken) {
        this.contentToken = contentToken;
    }
    public void setOnlyPreview(boolean onlyPreview) {
        this.onlyPreview = onlyPreview;
    }
    public void setOriginalLink(boolean originalLink) {
        this.originalLink = originalLink;
    }
    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }
    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }
    public void setShareUid(String shareUid) {
        this.shareUid = shareUid;
    }
    public void setPlaylistItemShareByMe(boolean playlistItemShareByMe) {
        this.playlistItemShareByMe = playlistItemShareByMe;
    }
    public boolean isOnlyPreview() {
        return onlyPreview;
    }
    public boolean isOriginalLink() {
        return originalLink;
    }
    public String getShareUid() {
        return shareUid;
    }
    public String getServer() {
        return server;
    }
    public boolean isHidden() {
        return hidden;
    }
    public boolean isPlaylistItemShareByMe() {
        return playlistItemShareByMe;
    }
    public String getContentToken() {
        return contentToken;
    }
    public int getScreenHeight() {
        return screenHeight;
    }
    public int getScreenWidth() {
        return screenWidth;
    }
    public String getTranscodedPath() {
        return transcodedPath;
    }
    /** An item of a share (a share uid is set), fetched through the share rather than the user's own storage. */
    public boolean isShareItem() {
        // TextUtils.isEmpty counts both null and "" as no share, so setting the uid to "" has the
        // same effect as never setting it.
        return !android.text.TextUtils.isEmpty(shareUid);
    }
    public boolean getIsProgressive() {
        return isProgressive;
    }
    public boolean isForceReDownload() {
        return forceReDownload;
    }
    public String getDownloadDir() {
        return downloadDir;
    }
    public void setDescriptionItem(MediaDescriptionItem descriptionItem) {
        this.descriptionItem = descriptionItem;
    }
    public void setPath(Path path) {
        this.path = path;
    }
    public void setDownloadDir(String downloadDir) {
        this.downloadDir = downloadDir;
    }
    public void setTranscodedPath(String transcodedPath) {
        this.transcodedPath = transcodedPath;
    }
    public void setServer(String server) {
        this.server = server;
    }
    public void setDownloadForOffline(boolean downloadForOffline) {
        this.downloadForOffline = downloadForOffline;
    }
    public void setFileInfoAction(String fileInfoAction) {
        
    }
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
    public void setIsProgressive(boolean isProgressive) {
        this.isProgressive = isProgressive;
    }
}
