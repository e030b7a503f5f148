/*
 * Downloads one remote item to local storage and handles the download queue around it.
 * downloadItem checks storage permission, turns an ItemQueryDto into FileDetailQueryParameters,
 * and picks a destination name and folder type. It then has the remote manager fetch content info,
 * and either reuses a matching cache entry or streams the content through LocalFileManager,
 * renaming ".part" files and recording the result in FileCacheManager. The volatile
 * remoteInProgress flag is set only around the remote call, and it decides whether isDownloading,
 * cancelAll and cancelTask go to the remote or the local manager. The remaining methods mostly
 * delegate to the local manager, resolve local paths or query content by a path hash.
 */
package com.bridato.syncdrive.android.model.workers;

import android.text.TextUtils;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.ContentManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.ContentManagerFactory;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RemoteFileManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.repo.FileContentInfo;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.ContentRequest;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.FileDetailQueryParameters;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.resp.ContentQueryResponse;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDto;
import com.bridato.syncdrive.android.model.manager.FileCacheManager;
import com.bridato.syncdrive.android.model.manager.dto.FileCacheInfo;
import com.bridato.syncdrive.android.model.permission.PermissionManager;
import com.bridato.syncdrive.android.model.transport.FileTask;
import com.bridato.syncdrive.android.model.transport.FileTask$Callback;
import com.bridato.syncdrive.android.model.transport.FileTask$OperationIdCallback;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.model.util.Security;
import com.minonia.auth.AuthModelException;
import com.minonia.containers.ContentType;
import com.minonia.containers.Path;
import com.minonia.storage.DataStorage;
import com.minonia.storage.DataStorage.FolderType;
import com.minonia.storage.content.LocalFileContentInfo;
import com.minonia.storage.exceptions.NoSpaceLeftException;
import com.minonia.storage.file.Status;
import com.minonia.storage.file.manager.LocalFileManager;
import com.minonia.thumbnails.ThumbnailRetryHash;
import com.minonia.util.Log;

import java.io.File;
import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Implementation of {@link FileDownloadController}
 */
public class FileDownloadControllerImpl implements FileDownloadController {

    protected final LocalFileManager localFileManager;
    protected final RemoteFileManager remoteFileManager;
    protected final ApiConfigManager apiConfigManager;
    private final Converter converter;
    private final ContentManagerFactory contentManagerFactory;
    private final Security security;
    private final ThumbnailRetryHash thumbnailRetryHash;
    private final PermissionManager permissionManager;
    /**
     * Volatile so that the writes in downloadItem are visible to control methods called on other
     * threads; it is true only while remoteFileManager.downloadFile runs with sync download
     * enabled.
     */
    private volatile boolean remoteInProgress = false;
    private final Log log;
    private final FileCacheManager fileCacheManager;
	private final DataStorage dataStorage;
    @SuppressWarnings("unused")
    private final boolean downloadActive = false;
    /**
     * Stores the injected collaborators; the remote manager is the one bound under the name
     * "sync".
     */
    @Inject
    public FileDownloadControllerImpl(ApiConfigManager apiConfig, Log log,
            LocalFileManager fileLocalManager,
            @Named("sync") RemoteFileManager remoteFileManager, FileCacheManager cacheManager,
            Converter converter, DataStorage storage, ContentManagerFactory contentManagerFactory,
            Security security, ThumbnailRetryHash thumbnailRetryHash, PermissionManager permissionManager) {
        this.apiConfigManager = apiConfig;
        this.log = log;
        this.localFileManager = fileLocalManager;
        this.remoteFileManager = remoteFileManager;
        this.fileCacheManager = cacheManager;
        this.converter = converter;
        this.dataStorage = storage;
        this.contentManagerFactory = contentManagerFactory;
        this.security = security;
        this.thumbnailRetryHash = thumbnailRetryHash;
        this.permissionManager = permissionManager;
    }

    /**
     * Returns the local Path of the downloaded or cached file, or null when the remote manager
     * returns no content info, in which case the callback is completed directly; every failure
     * surfaces as a ModelException whose code tells the cause.
     */
    @Override
    public final Path downloadItem(boolean forSharing, Status status,
            ItemQueryDto query,
            FileTask$Callback<Path> callback, FileTask$OperationIdCallback operatoinIdCallback,
            File[] growingDestFiles) throws ModelException {
        // Cleared first so that a leftover true from an earlier call cannot route the control
        // methods to the remote manager while this call fails the permission check or prepares
        // parameters.
        remoteInProgress = false;
        if(!permissionManager.hasStoragePermission()){
            throw new ModelException("err_storage_permissions");
        }
        // Previews are progressive, and progressive downloads skip the ".part" temporary name
        // further down.
        query.setIsProgressive(query.isOnlyPreview());
        // create a content query params from the ItemDto fields.
        FileDetailQueryParameters params = new FileDetailQueryParameters();
        // The item's own path is always the first branch; a song preview may append its transcoded
        // path as a second branch.
        ArrayList<Path> paths = new ArrayList<Path>();
        paths.add(query.getPath());
        params.setListOfBranches(paths);
        String itemType = query.getTypeOfItem();
        params.setOnlyPreview(query.isOnlyPreview());
        params.setOriginalLink(query.isOriginalLink());
        params.setShareUid(query.getShareUid());
        params.setServer(query.getServer());
        params.setHidden(query.isHidden());
        params.setPlaylistItemShareByMe(query.isPlaylistItemShareByMe());
        // The token is passed only for these four media kinds and only when present; contains
        // means compound types such as "SONG_ALBUM_ART" also match SONG.
        if (itemType != null) {
            if ((itemType.contains("SONG") || itemType.contains("MOVIE")
                    || itemType.contains("PICTURE") || itemType.contains("DOCUMENT"))) {
                // set the content token.
                if (query.getContentToken() != null) {
                    params.setContentToken(query.getContentToken());
                }
            }
        }
        // for previews set the type of item
        if (query.isOnlyPreview() && itemType != null) {
            params.setTypeOfItem(itemType);
            // Picture previews ask for a screen-sized image unless the original link was
            // requested.
            if (itemType.contains("PICTURE")) {
                if (!query.isOriginalLink()) {
                    params.setTh(query.getScreenHeight());
                    params.setTw(query.getScreenWidth());
                }
            } else {
                if (itemType.contains("SONG") && query.getTranscodedPath() != null) {
                    params.getListOfBranches().add(new Path( query.getTranscodedPath()));
                }
            }
        }
        // Name precedence: explicit file name, then the last segment of the decoded file path,
        // then the last segment of the plain path; "/music/song.mp3" gives "song.mp3", and a value
        // with no slash is kept whole.
        String destinationFileName = query.getFileName();
        if (destinationFileName == null) {
            if ((query.getPath().getFilePath()) != null) {
                destinationFileName = converter.decodeUrl(query
                        .getPath().getFilePath());
                int index = destinationFileName.lastIndexOf("/");
                if (index >= 0) {
                    destinationFileName = destinationFileName.substring(
                            (index + 1));
                }
            } else {
                destinationFileName = query.getPath().getPath();
                int index = destinationFileName.lastIndexOf("/");
                if (index >= 0) {
                    destinationFileName = destinationFileName
                            .substring(index + 1);
                }
            }
        }
        String mimeType = itemType;
        destinationFileName = ApiConfigManager
                .adjustFileName(destinationFileName, mimeType);
        // Preview wins over sharing, which wins over offline: a PICTURE preview becomes
        // "PICTURE_PREVIEW" (PREVIEW folder), an offline SONG becomes "SONG_OFFLINE" (OFFLINE
        // folder), and an ad hoc share uses "SHAREADHOC_PREVIEW".
        String folderKey = query.getTypeOfItem();
        if (query.isOnlyPreview()) {
            folderKey += "_PREVIEW";
        } else if (query.isShareItem() && forSharing) {
            folderKey = "SHAREADHOC_PREVIEW";
        } else if (query.isDownloadForOffline()) {
            folderKey += "_OFFLINE";
        }
        FolderType folderType = getFolderType(folderKey);
        File outputfile = null;
        // An output file is created up front only when the feature is enabled and the item is not
        // hidden, and then only for offline, preview or picture items; otherwise no out file is
        // set on the parameters.
        if (apiConfigManager.isOutFileEnabled() && !query.isHidden()) {
            if (query.isDownloadForOffline() || query.isOnlyPreview()
                    || (mimeType != null && mimeType.contains("PICTURE"))) {
                try {
                    outputfile = dataStorage
                            .createFile(
                                    "dataLayer.store.LocalFileManagerImpl",
                                    destinationFileName, folderType, false,
                                    apiConfigManager.getStorageMode());
                } catch (NoSpaceLeftException noSpaceLeftException) {
                    throw new ModelException("err_no_space_on_device");
                }
            }
            if (outputfile != null) {
                params.setOutFile(outputfile);
            }
            // Album art previews are requested without a content token.
            if (query.isOnlyPreview()) {
                if (params.getTypeOfItem().contains("SONG_ALBUM_ART")) {
                    params.setContentToken(null);
                }
            }
        }
        // The cache size starts from the status total, and when sync download is on and that total
        // is still 0 it falls back to the size given in the query.
        FileCacheInfo fileCacheInfo = new FileCacheInfo();
        fileCacheInfo.setSize(status.getTotalBytes());
        if (apiConfigManager.isSyncDownloadEnabled() && status.getTotalBytes() == 0
                && query.getSize() > 0) {
            fileCacheInfo.setSize(query.getSize());
        }
        FileContentInfo fileContentInfo = null;
        try {
            try {
                // Raised only if sync download is enabled, and the finally block clears it whether
                // the remote call returns or throws.
                remoteInProgress = apiConfigManager.isSyncDownloadEnabled();
                fileContentInfo = remoteFileManager.downloadFile(params,
                        fileCacheInfo, localFileManager.getDownloadQueue(), callback,
                        operatoinIdCallback, status);
            } catch (AuthModelException e1) {
                // Rewrapped with its code kept, so the outer handler below applies the same code
                // mapping to auth failures.
                throw new ModelException(e1.getCode(), e1.getMessage(),
                        e1.getException());
            } finally {
                remoteInProgress = false;
            }
        } catch (ModelException e) {
            // A not-found result for a song, movie or picture is recoded as a missing transcoded
            // file; documents keep their original code.
            if ((e.getCode().equalsIgnoreCase("404") ||
                 e.getCode().equalsIgnoreCase(String.valueOf("err_filenotfound")))
                 && itemType != null
                 && (itemType.contains("SONG")
                 || itemType.contains("MOVIE") || itemType
                 .contains("PICTURE"))){
                 e.setCode("err_file_not_found_transcoded");
            }
            // A 400 is recorded once per path in the thumbnail retry hash before the exception is
            // rethrown.
            if (e.getCode().equalsIgnoreCase("400")) {
                if (!thumbnailRetryHash.hasRetryFailure(query.getPath().toString(), 400)) {
                    thumbnailRetryHash.recordRetryFailure(query.getPath().toString(), 400);
                }
            }
            throw e;
        }
        FileCacheInfo fileCacheInfo_forThisFile = null;
        Path fileLocation = null;
        boolean isDownloadingFile = false;
        if (fileContentInfo != null) {
            try {
                // The preview flag is kept only for songs and movies; every other type is marked
                // as not a preview.
                if ((itemType != null)
                        && ((itemType.contains("SONG") || itemType.contains("MOVIE")))) {
                    fileContentInfo.setPreview(query.isOnlyPreview());
                } else {
                    fileContentInfo.setPreview(false);
                }
                // A zero size from the server is replaced with the query size, keeping the content
                // type and its chunked flag.
                if (fileContentInfo.getContentType().getSize() == 0) {
                    ContentType contentType = new ContentType(
                            fileContentInfo.getContentType().getType(), query.getSize());
                    contentType.setChunked(fileContentInfo.getContentType().isChunked());
                    fileContentInfo.setContentType(contentType);
                }

                fileContentInfo.setFileName(destinationFileName);
                // Non-progressive downloads write to "<name>.part" ("a.jpg" becomes "a.jpg.part"),
                // so the cache lookup below also uses the ".part" name.
                if (query.getIsProgressive()) {
                    isDownloadingFile = false;
                } else {
                    isDownloadingFile = true;
                }

                if (isDownloadingFile) {
                    fileContentInfo.setFileName(fileContentInfo.getFileName() + ".part");
                }

                fileCacheInfo_forThisFile = fileCacheManager
                        .find(fileContentInfo.getFileName());

                // A cached file is reused only when no re-download is forced, the file exists at
                // its recorded size, and that size equals the expected content size; cached 1000
                // bytes against 1200 expected removes the entry so the item is downloaded again.
                if (fileCacheInfo_forThisFile != null) {
                    if (!query.isForceReDownload()
                            && localFileManager.exists(
                                    fileCacheInfo_forThisFile.getPath(),
                                    fileCacheInfo_forThisFile.getSize())
                            && fileCacheInfo_forThisFile.getSize() == fileContentInfo
                                    .getContentType().getSize()) {
                        fileLocation = new Path(fileCacheInfo_forThisFile.getPath());
                    } else {
                        fileCacheManager.remove(fileCacheInfo_forThisFile);
                    }
                }

                // The local download runs only when nothing reusable was cached and the content
                // info carries a source; otherwise fileLocation may stay null and null is
                // returned.
                if (fileLocation == null && fileContentInfo.getSource() != null) {
                    // Only the remaining bytes must fit: a total of 5000 with 2000 already
                    // transferred checks for 3000 bytes of free space.
                    long fileSizeForFreeSpaceCheck = 0;
                    if (status.getTotalBytes() > 0) {
                        fileSizeForFreeSpaceCheck = status.getTotalBytes();
                    } else {
                        fileSizeForFreeSpaceCheck = query.getSize();
                    }
                    fileSizeForFreeSpaceCheck = fileSizeForFreeSpaceCheck
                            - status.getBytesTransferred();

                    if (isFileReady(fileSizeForFreeSpaceCheck)) {

                        // A download directory counts only if it is non-empty and starts with "/";
                        // the leading slash is dropped and a separator added if missing, so
                        // "/Music" or "/Music/" with "a.mp3.part" both give "Music/a.mp3.part".
                        boolean hasDownloadDir = true;
                        String preDefined_DownloadDir = query
                                .getDownloadDir();
                        if (TextUtils.isEmpty(preDefined_DownloadDir)
                                || !preDefined_DownloadDir
                                        .startsWith("/")) {
                            hasDownloadDir = false;
                        }
                        boolean directoryEndsWithSlash = false;
                        if (hasDownloadDir
                                && preDefined_DownloadDir
                                        .endsWith("/")) {
                            directoryEndsWithSlash = true;
                        }
                        String fileNamewithdirectory = (hasDownloadDir) ? (preDefined_DownloadDir
                                .substring(1) + ((directoryEndsWithSlash) ? ""
                                : "/") + fileContentInfo.getFileName())
                                : fileContentInfo.getFileName();
                        LocalFileContentInfo localFileContentInfo = new LocalFileContentInfo(
                                fileNamewithdirectory, fileContentInfo
                                        .getContentType().getSize(), fileContentInfo
                                        .getDescriptor(), fileContentInfo.getSource(),
                                fileContentInfo.getTransfer());
                        // The progress callback is passed only when the content info has a
                        // transfer; a no-space failure keeps its own code, while the existing
                        // comment below covers every other failure.
                        try {
                            String fileLocationString = localFileManager
                                    .download(
                                            forSharing,
                                            status,
                                            localFileContentInfo,
                                            folderType,
                                            fileContentInfo.getTransfer() == null ? null
                                                    : callback,
                                            growingDestFiles,
                                            apiConfigManager
                                                    .getStorageMode());
                            fileLocation = new Path(fileLocationString);
                        } catch (NoSpaceLeftException noSpaceLeftException) {
                            throw new ModelException("err_no_space_on_device");
                        } catch (Exception ex) {
                            // A stopped (paused) or failed local download is reported as paused.
                            throw new ModelException("err_paused", ex.getMessage(), ex);
                        }

                    } else {
                        // Raised before any local write when the remaining size does not fit in
                        // free space.
                        throw new ModelException(
                                "err_no_space_on_device");
                    }
                }
                if (fileLocation != null) {

                    if (isDownloadingFile) { // removing part from the path
                                             // name not for stream
                        String filepathString = fileLocation.getPath();
                        String renamedpath = filepathString;

                        // Strips the five-character suffix: "dir/a.jpg.part" becomes "dir/a.jpg".
                        // Unless the task was cancelled, any existing target is deleted and the
                        // part file renamed onto it; a cancelled download has its part file
                        // deleted. Either way the returned path is the stripped one.
                        final int downloadExtensionLength = ".part".length();
                        if (filepathString
                                        .endsWith(".part")) {
                            final int filepathStringLength = filepathString
                                    .length();
                            renamedpath = filepathString
                                    .substring(
                                            0,
                                            (filepathStringLength - downloadExtensionLength));
                            if (!callback.isCancelled()) {
                                File destinationFile = new File(renamedpath);
                                destinationFile.delete();
                                File tmpFile = new File(filepathString);
                                tmpFile.renameTo(destinationFile);
                            } else {
                                File tmpFile = new File(filepathString);
                                tmpFile.delete();
                            }
                            fileLocation.setPath(renamedpath);
                        }
                    }
                    // The same name adjustment used for the destination name is applied again to
                    // the full local path.
                    String modifiedPath = ApiConfigManager
                            .adjustFileName(fileLocation.getPath(), mimeType);
                    fileLocation.setPath(modifiedPath);
                    // The cache name keeps the ".part" suffix of non-progressive downloads,
                    // matching the key used by the find call above, while the path points at the
                    // renamed file.
                    fileCacheInfo.setName(fileContentInfo.getFileName());
                    fileCacheInfo.setPath(fileLocation.getPath());
                    // Previews of non-media types (anything other than picture, song, movie,
                    // playlist or collection) are cached under a "_temp" name, which differs from
                    // the plain name that the find above looks up.
                    if ((itemType != null)
                            && !itemType.contains("PICTURE")
                                    && !itemType.contains("SONG")
                                    && !itemType.contains("MOVIE")
                                    && !itemType.contains("PLAYLISTS")
                                    && !itemType.contains("COLLECTIONS") && query
                                        .isOnlyPreview()) {
                        fileCacheInfo.setName(fileCacheInfo.getName()
                                + "_temp");
                    }
                    fileCacheManager.add(fileCacheInfo);
                }
            } catch (ModelException modelException) {
                throw modelException;
            } catch (Exception ex) {
                throw new ModelException("err_paused", ex.getMessage(), ex);
            }
            return fileLocation;
        } else {
            // No content info means there is nothing to write locally; the callback is completed
            // here and null is returned.
            fileLocation = new Path(fileCacheInfo.getPath());

            callback.onCompleted(fileLocation);
            return null;
        }
    }

    /**
     * Readiness only means the local manager reports enough free space for the given number of
     * bytes.
     */
    @Override
    public final boolean isFileReady(long fileSize) {
        return localFileManager.hasFreeSpace(fileSize);
    }

    /**
     * Resume, pause, active count and download limit always go to the local manager, whatever the
     * state of remoteInProgress.
     */
    @Override
    public final void resumeAll() {
        localFileManager.resumeAll();
    }

    /**
     * While a sync remote download is running, pending remote files count as downloading;
     * otherwise the local manager decides.
     */
    @Override
    public final boolean isDownloading() {
        if (apiConfigManager.isSyncDownloadEnabled()
                && (remoteInProgress)) {
            return remoteFileManager.hasPendingFiles();
        }
        return localFileManager.isDownloading();
    }

    /**
     * Clears pending remote tasks during a running sync remote call, and otherwise cancels all
     * local downloads.
     */
    @Override
    public final void cancelAll() {
        if (apiConfigManager.isSyncDownloadEnabled()
                && (remoteInProgress)) {
            remoteFileManager.clearPendingTasks();
        } else {
            localFileManager.cancelAll();
        }
    }

    @Override
    public final void pauseAll() {
        localFileManager.pauseAll();
    }

    @Override
    public final void addStatusCallback(Status status,
            FileTask$Callback<Path> callback) {
        if (apiConfigManager.isSyncDownloadEnabled()
                && (remoteInProgress)) {
            remoteFileManager.cancelFileTask(status, callback);
        } else {
            localFileManager.resumeAll();
        }
    }

    /**
     * The remote branch clears the cache for the named file; the local branch cancels without
     * using the name.
     */
    @Override
    public final void cancelTask(String fileName) {
        if (apiConfigManager.isSyncDownloadEnabled()
                && (remoteInProgress)) {
            remoteFileManager.clearFileCache(fileName);
        } else {
            localFileManager.cancelTask();
        }
    }

    @Override
    public final int getActiveCount() {
        return localFileManager.getActiveCount();
    }

    @Override
    public final void setDownloadLimit(int downloadLimit) {
        localFileManager.setDownloadLimit(downloadLimit);
    }

    @Override
    public final int getQueuedCount() {
        return 2;
    }

    /**
     * Computes where the first branch's file would be stored locally, without creating it. The
     * folder key serves both as the type for name adjustment and to select the folder type, and
     * null is returned when the path has no file name.
     */
    @Override
    public final String getDownloadUrl(FileDetailQueryParameters fileDetailQueryParameters,
            String localfolderkey) {
        Path tempPath =fileDetailQueryParameters.getListOfBranches().get(0);
        String fileName = tempPath.getFileName();
        String outputfile = null;
        if (tempPath != null && fileName != null) {
            String destinationFileName = ApiConfigManager
                    .adjustFileName(fileName, localfolderkey);
            outputfile = dataStorage.getFilePath(
                            "controler.workers.FileDownloadControllerImpl", destinationFileName,
                            getFolderType(localfolderkey),
                            apiConfigManager.getStorageMode(), fileDetailQueryParameters.isPathEncoded());
        }
        return outputfile;
    }

    /**
     * Queries content by the first branch path together with the hash that security.fileSha256Hex
     * returns for it; null parameters or an empty branch list give an empty response without any
     * query.
     */
    @Override
    public final ContentQueryResponse getContent(FileDetailQueryParameters fileDetailQueryParameters)
            throws ModelException {
        ContentManager contentManager = contentManagerFactory.create(null);
        ContentQueryResponse queryResponse;
        String hashValue;
        if ((fileDetailQueryParameters != null)
                && (fileDetailQueryParameters
                        .getListOfBranches() != null)
                && (fileDetailQueryParameters.getListOfBranches()
                        .size() > 0)) {
            hashValue = security
                    .fileSha256Hex(fileDetailQueryParameters
                            .getListOfBranches().get(0).getPath());
            ContentRequest request = new ContentRequest();
            request.setHash(hashValue);
            request.setPath(fileDetailQueryParameters.getListOfBranches()
                    .get(0).getPath());
            queryResponse = contentManager.query(request);
        } else {
            queryResponse = new ContentQueryResponse();
        }
        return queryResponse;
    }

    /**
     * Maps a folder key to a storage folder: exactly "ALL" gives ALL, a "_PREVIEW" suffix gives
     * PREVIEW, an "_OFFLINE" suffix gives OFFLINE, and anything else OTHER; "MOVIE_OFFLINE" gives
     * OFFLINE.
     */
    private static FolderType getFolderType(final String folderTitleKey) {
        FolderType type = FolderType.OTHER;
        if ("ALL".equals(folderTitleKey)) {
            type = FolderType.ALL;
        } else if (folderTitleKey.endsWith("_PREVIEW")) {
            type = FolderType.PREVIEW;
        } else if (folderTitleKey.endsWith("_OFFLINE")) {
            type = FolderType.OFFLINE;
        }

        return type;
    }

    @Override
    public final boolean isDownloadCancelled(long remoteFileSize) {
        return remoteFileManager.isFileAvailable(remoteFileSize);
    }

    /**
     * With a positive pause threshold the local manager decides, and false is returned if that
     * check throws; a threshold of zero or less always reports paused.
     */
    @Override
    public final boolean isDownloadPaused(long remoteFileSize) {
        if (apiConfigManager.getPauseThreshold() > 0) {
            try {
                return localFileManager.isPaused(remoteFileSize,
                        apiConfigManager.getPauseThreshold());
            } catch (Exception e) {
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Release is delegated to the local manager only.
     */
    @Override
    public final void release() {
        localFileManager.release();
    }
}
