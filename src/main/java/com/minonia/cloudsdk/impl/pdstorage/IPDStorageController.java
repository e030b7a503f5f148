/*
 * Declares the storage service calls the managers make, covering repositories, groupspaces,
 * albums, playlists, folders, files, storage usage and pausable transfers. Most calls take the
 * caller's access info, and the create and delete calls also take a callback typed by a key and
 * item pair. Downloads and chunk uploads run as a start call returning a BPDPausableOperation,
 * then a matching finish call, with cancel, pause and resume acting on operation ids, paused data
 * or that handle. Four default methods add aliases and convenience forms built only from the
 * abstract calls.
 */
package com.minonia.cloudsdk.impl.pdstorage;

import android.database.Cursor;

import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.IPDKey;
import com.minonia.cloudsdk.api.IPDOperation;
import com.minonia.cloudsdk.api.authentication.IAccessInfo;
import com.minonia.cloudsdk.api.pdsearch.PDSearchOption;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageInfo;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageManager;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;
import com.minonia.cloudsdk.api.pdstorage.media.IPDAlbumItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDAlbumKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileStorageManager;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFolderItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFolderKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDMediaItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDMediaKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDPlaylistItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDPlaylistKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDRepositoryItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDRepositoryKey;
import com.minonia.cloudsdk.impl.IPausedData;
import com.minonia.cloudsdk.impl.pdstorage.media.BPDPausableOperation;
import com.minonia.cloudsdk.impl.pdstorage.media.PDAlbumItem;
import com.minonia.cloudsdk.impl.pdstorage.media.PDAlbumKey;
import com.minonia.cloudsdk.impl.pdstorage.media.PDFileCreateOption;
import com.minonia.cloudsdk.impl.pdstorage.media.PDFileItem;
import com.minonia.cloudsdk.impl.pdstorage.media.PDFileKey;
import com.minonia.cloudsdk.impl.pdstorage.media.PDFolderItem;
import com.minonia.cloudsdk.impl.pdstorage.media.PDFolderKey;
import com.minonia.cloudsdk.impl.pdstorage.media.PDGroupspaceItem;
import com.minonia.cloudsdk.impl.pdstorage.media.PDGroupspaceKey;
import com.minonia.cloudsdk.impl.pdstorage.media.PDMediaItem;
import com.minonia.cloudsdk.impl.pdstorage.media.PDMediaKey;
import com.minonia.cloudsdk.impl.pdstorage.media.PDPlaylistItem;
import com.minonia.cloudsdk.impl.pdstorage.media.PDPlaylistKey;
import com.minonia.cloudsdk.impl.pdstorage.media.PDRepositoryItem;
import com.minonia.cloudsdk.impl.pdstorage.media.PDRepositoryKey;
import com.minonia.cloudsdk.impl.pdstorage.media.ServiceUnavailableHandler;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.model.Repository;

import java.util.List;

/** Talks to the storage service for the managers: repositories, folders, files, albums, transfers. */
public interface IPDStorageController {

    /**
     * release, getCursor, searchMedia, getUsedBytes, getTotalSize and the cancel, pause and resume
     * calls declare no checked exception, so their failures can only surface as return values or
     * unchecked exceptions.
     */
    void release();

    /**
     * getRepositories forwards here unchanged, so implementations put the listing work in this
     * method.
     */
    List<Repository> listRepositories(IAccessInfo accessInfo, boolean checkPresence) throws PDStorageManagerException;

    Cursor getCursor();

    /**
     * Takes a user id rather than access info and answers with an Android Cursor, which holds its
     * resources until the caller closes it.
     */
    Cursor searchMedia(String userUID, String searchTerm, PDSearchOption option);

    PDRepositoryItem createRepository(PDRepositoryItem repositoryItem,
            IPDStorageManager.IPDStorageCallback<IPDRepositoryKey, IPDRepositoryItem> callback, IAccessInfo accessInfo)
            throws PDStorageManagerException;

    /**
     * syncRepositories calls this with a null item, a null callback and failOpen true, so
     * implementations must accept those nulls.
     */
    PDRepositoryItem createOrGetRepository(PDRepositoryItem item,
            IPDStorageManager.IPDStorageCallback<IPDRepositoryKey, IPDRepositoryItem> callback, IAccessInfo accessInfo,
            boolean failOpen) throws PDStorageManagerException;

    boolean deleteRepository(PDRepositoryKey repositoryItem,
            IPDStorageManager.IPDStorageCallback<IPDRepositoryKey, IPDRepositoryItem> callback, IAccessInfo accessInfo)
            throws PDStorageManagerException;

    IPDGroupspaceItem createGroupspace(PDGroupspaceItem groupspaceItem,
            IPDStorageManager.IPDStorageCallback<IPDGroupspaceKey, IPDGroupspaceItem> callback, IAccessInfo accessInfo)
            throws PDStorageManagerException;

    IPDGroupspaceItem changeGroupspaceSize(PDGroupspaceItem groupspaceItem,
            IPDStorageManager.IPDStorageCallback<IPDGroupspaceKey, IPDGroupspaceItem> callback, IAccessInfo accessInfo)
            throws PDStorageManagerException;

    boolean deleteGroupspace(PDGroupspaceKey groupspaceKey,
            IPDStorageManager.IPDStorageCallback<IPDGroupspaceKey, IPDGroupspaceItem> callback, IAccessInfo accessInfo)
            throws PDStorageManagerException;

    /**
     * This method and the others through setMediaAttributes declare CloudSDKException instead of
     * PDStorageManagerException, so callers of the album, playlist and media calls catch that
     * type.
     */
    PDAlbumItem findAlbum(PDAlbumItem album, String accountId,
            IPDStorageManager.IPDStorageCallback<IPDAlbumKey, IPDAlbumItem> callback, IAccessInfo accessInfo)
            throws CloudSDKException;

    /**
     * count is a boxed Integer and may be passed as null, unlike the int offset; listPlaylists has
     * the same shape.
     */
    int listAlbums(PDMediaItem parentItem, Integer count, int offset, String userUID, IAccessInfo accessInfo)
            throws CloudSDKException;

    int listPlaylists(PDMediaItem parentItem, Integer count, int offset, String userId, IAccessInfo accessInfo)
            throws CloudSDKException;

    void deleteAlbum(PDAlbumKey playlistKey, IPDStorageManager.IPDStorageCallback<IPDAlbumKey, IPDAlbumItem> callback,
            IAccessInfo accessInfo) throws CloudSDKException;

    PDPlaylistItem findPlaylist(PDPlaylistItem playlist, String accountId,
            IPDStorageManager.IPDStorageCallback<IPDPlaylistKey, IPDPlaylistItem> callback, IAccessInfo accessInfo)
            throws CloudSDKException;

    void deletePlaylist(PDPlaylistKey playlistKey,
            IPDStorageManager.IPDStorageCallback<IPDPlaylistKey, IPDPlaylistItem> callback, IAccessInfo accessInfo)
            throws CloudSDKException;

    void renameMedia(PDMediaKey playlistKey, String newName, IAccessInfo accessInfo) throws CloudSDKException;

    void setMediaAttributes(PDMediaKey playlistKey, String accountId, String[] attributes, IAccessInfo accessInfo)
            throws CloudSDKException;

    /**
     * This four-argument form is abstract, while the five-argument overload below is a default
     * that forwards to createFolderChecked, so implementers supply both this form and
     * createFolderChecked.
     */
    PDFolderItem createFolder(PDFolderItem folder, IPDFolderKey parentFolder,
            IPDStorageManager.IPDStorageCallback<IPDFolderKey, IPDFolderItem> callback, IAccessInfo accessInfo)
            throws PDStorageManagerException;

    PDFolderItem createFolderChecked(PDFolderItem folder, IPDFolderKey parentFolder,
            IPDStorageManager.IPDStorageCallback<IPDFolderKey, IPDFolderItem> callback, IAccessInfo accessInfo,
            boolean checkPresence) throws PDStorageManagerException;

    boolean deleteFolderItems(List<IPDMediaKey> mediaKeyList,
            IPDStorageManager.IPDStorageCallback<IPDFolderKey, IPDFolderItem> callback, IAccessInfo accessInfo)
            throws PDStorageManagerException;

    /**
     * getFileInfoDefault below takes the same key and access info but no callback.
     */
    PDFileItem getFileInfo(PDFileKey key, IPDStorageManager.IPDStorageCallback<IPDFileKey, IPDFileItem> callback,
            IAccessInfo accessInfo) throws PDStorageManagerException;

    PDFileItem getFileInfoDefault(PDFileKey key, IAccessInfo accessInfo) throws PDStorageManagerException;

    Repository getRepository(String name, IAccessInfo accessInfo) throws PDStorageManagerException;

    /**
     * offset is a String while limit and count are ints. findFolder passes "1", 1 and 1, then
     * returns the folderItem it passed in and ignores the int result, so it relies on whatever
     * this method writes into that item.
     */
    int getFolder(String userId, PDFolderItem folderItem, String offset, int limit, int count, String folderAttributes,
            IAccessInfo accessInfo) throws PDStorageManagerException;

    /**
     * Within this interface only startDownload, startChunkUpload and resumeOperation return a
     * BPDPausableOperation, the handle that finishDownload, finishChunkUpload and resumeTransfer
     * take.
     */
    BPDPausableOperation startDownload(IPDOperation operation, PDFileKey mediaKey,
            IPDFileStorageManager.IPDStorageContentCallback contentCallback,
            IPDStorageManager.IPDStreamCallback<IPDFileKey> streamCallback, IAccessInfo accessInfo)
            throws PDStorageManagerException;

    PDFileItem finishDownload(IPDOperation operation, PDFileKey mediaKey, BPDPausableOperation pausableOperation,
            IPDFileStorageManager.IPDStorageContentCallback contentCallback, IAccessInfo accessInfo)
            throws PDStorageManagerException;

    /**
     * Same parameters as startDownload, but answers with the file item instead of a pausable
     * handle.
     */
    PDFileItem download(IPDOperation operation, PDFileKey mediaKey,
            IPDFileStorageManager.IPDStorageContentCallback contentCallback,
            IPDStorageManager.IPDStreamCallback<IPDFileKey> streamCallback, IAccessInfo accessInfo)
            throws PDStorageManagerException;

    boolean deleteFileItems(List<IPDMediaKey> mediaKeyList,
            IPDStorageManager.IPDStorageCallback<IPDFileKey, IPDFileItem> callback, IAccessInfo accessInfo)
            throws PDStorageManagerException;

    /**
     * The only call here that takes a ServiceUnavailableHandler and a PDFileCreateOption.
     */
    BPDPausableOperation startChunkUpload(IPDOperation operation, PDFileItem fileItem, String accountId,
            PDFileCreateOption fileCreateOption, IPDStorageManager.IPDStorageCallback<IPDFileKey, IPDFileItem> callback,
            IAccessInfo accessInfo, ServiceUnavailableHandler serviceUnavailableHandler) throws PDStorageManagerException;

    PDFileItem finishChunkUpload(IPDOperation operation, PDFileItem fileItem, BPDPausableOperation pausableOperation,
            IAccessInfo accessInfo) throws PDStorageManagerException;

    long getUsedBytes(IAccessInfo accessInfo);

    /**
     * Works from the keys alone, with no access info, unlike getUsedBytes.
     */
    long getTotalSize(List<IPDMediaKey> keys);

    IPDStorageInfo getStorageInfo(IAccessInfo accessInfo) throws PDStorageManagerException;

    IPDStorageInfo getStorageInfoRefreshed(IAccessInfo accessInfo, boolean checkPresence) throws PDStorageManagerException;

    void cancelOperation(String operationId);

    /**
     * The IPausedData returned here is what resumeOperation takes back, together with the new and
     * the previous operation and two callbacks typed by the same key and item pair.
     */
    IPausedData pauseOperation(String operationId, boolean closeFile);

    <K extends IPDKey, T extends IPDItem<K>> BPDPausableOperation resumeOperation(IPDOperation newOperation,
            IPDOperation previousOperation, IPausedData pausedData,
            IPDStorageManager.IPDStorageResumeCallback<K, T> resumeCallback,
            IPDStorageManager.IPDStorageCallback<K, T> callback, IAccessInfo accessInfo);

    void resumeTransfer(IPDOperation operation, BPDPausableOperation pausableOperation);

    /**
     * mediaKeys is a raw List, so its element type is not checked at compile time; the keys and
     * the target parent each come with their own access info.
     */
    IPDMediaItem moveMediaFiles(String parentPath, boolean keepSource, IPDMediaKey toParentKey, List mediaKeys,
            IAccessInfo keyAccessInfo, IAccessInfo targetAccessInfo) throws PDStorageManagerException;

    /** The repositories of the account, as the storage service lists them. */
    default List<Repository> getRepositories(IAccessInfo accessInfo, boolean checkPresence) throws PDStorageManagerException {
        // Pure alias of listRepositories, passing the same flag.
        return listRepositories(accessInfo, checkPresence);
    }

    /** Makes sure the account's default repository exists. */
    default void syncRepositories(IAccessInfo accessInfo, boolean checkPresence) throws PDStorageManagerException {
        // Delegates entirely to createOrGetRepository with a null item, a null callback and
        // failOpen true, discarding the returned item.
        createOrGetRepository(null, null, accessInfo, true);
    }

    /** The folder at key (the root when null), or null when it cannot be read. */
    default PDFolderItem findFolder(PDFolderKey key, String folderAttributes, IAccessInfo accessInfo, boolean checkPresence) {
        // A null key reads the root folder.
        PDFolderItem folder = new PDFolderItem(key != null ? key : PDFolderKey.getRoot());
        try {
            // Reads a single-entry page from offset "1" for the account owner; whatever getFolder
            // writes into folder is what the caller gets back. accessInfo must be non-null, since
            // getOwner is called on it with no null check.
            getFolder(accessInfo.getOwner(), folder, "1", 1, 1, folderAttributes, accessInfo);
            return folder;
        } catch (PDStorageManagerException e) {
            return null;
        }
    }

    default PDFolderItem createFolder(PDFolderItem folder, IPDFolderKey parentFolder,
            IPDStorageManager.IPDStorageCallback<IPDFolderKey, IPDFolderItem> callback, IAccessInfo accessInfo,
            boolean checkPresence) throws PDStorageManagerException {
        // Forwards every argument unchanged, so the checkPresence flag reaches
        // createFolderChecked.
        return createFolderChecked(folder, parentFolder, callback, accessInfo, checkPresence);
    }
}
