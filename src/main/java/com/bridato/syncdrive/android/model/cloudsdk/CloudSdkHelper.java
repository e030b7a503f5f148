package com.bridato.syncdrive.android.model.cloudsdk;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerGroupspace;
import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerList;
import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerUploadDownload;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudsdk.api.IPDItemList;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageInfo;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageManager;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileStorageManager;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFolderItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFolderKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDMediaKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDMemberItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDRepositoryKey;
import com.minonia.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * The SDK helper to interact with the SDK only.
 */
public class CloudSdkHelper extends CloudSdkBase {
    /**
     * Each public method forwards to one of these helpers. No method here adds logic of its own
     * before or after the call.
     */
    protected final CloudSdkAuthHelper authHelper;
    protected final CloudSdkFilesHelper filesHelper;
    protected final CloudSdkGroupspaceHelper groupspaceHelper;
    protected final CloudSdkSyncHelper syncHelper;

    /**
     * The base class receives the logger, context and SDK before the helper fields are assigned,
     * so the base constructor cannot reach them.
     */
    @Inject
    public CloudSdkHelper(Log logger, Context context, CloudSDK sdk, CloudSdkAuthHelper authHelper, CloudSdkFilesHelper filesHelper, CloudSdkGroupspaceHelper groupspaceHelper, CloudSdkSyncHelper syncHelper) {
        super(logger, context, sdk);
        this.authHelper = authHelper;
        this.filesHelper = filesHelper;
        this.groupspaceHelper = groupspaceHelper;
        this.syncHelper = syncHelper;
    }

    /**
     * Delegates to the files helper. Tasks for uploading a file to the SDK.
     *
     * @param path              the file path to upload
     * @param fileNames         the list of file names
     * @param repositoryKey     the file repository to store files
     * @param folderKey         the folder key info for files to store into
     * @param sdkListener       the SDK listener callback to notify the progress of file storage
     * @return the SDK operation id to identify the task
     */
    public final String uploadFiles(String path, ArrayList<String> fileNames, IPDRepositoryKey repositoryKey, IPDFolderKey folderKey, SDKListenerUploadDownload sdkListener) {
        // The returned id is whatever uploadFilesByPath produces. Progress and the outcome arrive
        // through sdkListener, not through the return value.
        return filesHelper.uploadFilesByPath(path, fileNames, repositoryKey, folderKey, sdkListener);
    }

    /**
     * Delegates to the files helper. Task for downloading media items from the SDK.
     *
     * @param sourceRepositorykey source repository source
     * @param mediaItems    the list of media item to download
     * @param destinationRepositoryKey the destination repository
     * @param folderKey not used
     * @param sdkListener       the SDK listener callback to notify the progress of file download
     * @return the SDK operation id to identify the task
     */
    public final String downloadMediaItems(IPDRepositoryKey sourceRepositorykey, List<IPDMediaKey> mediaItems, IPDRepositoryKey destinationRepositoryKey, IPDFolderKey folderKey, SDKListenerUploadDownload sdkListener) {
        // The caller's folderKey is never forwarded; copyMedia always receives null in its place.
        return filesHelper.copyMedia(sourceRepositorykey, mediaItems, destinationRepositoryKey, null, sdkListener);
    }

    /**
     * Delegates to the files helper. Tasks for uploading a file given a File object
     *
     * @param repositoryKey     the file repository to store files
     * @param localFiles        the list of files to store
     * @param folderKey         not used
     * @param sdkListener       the SDK listener callback to notify the progress of file storage
     */
    public final void uploadLocalFiles(IPDRepositoryKey repositoryKey, List<File> localFiles, IPDFolderKey folderKey, SDKListenerUploadDownload sdkListener) {
        // The folderKey is dropped here as well, and null is passed instead. No operation id is
        // returned, so the task can only be followed through sdkListener.
        filesHelper.uploadFiles(repositoryKey, localFiles, null, sdkListener);
    }

    /**
     * Delegates to the files helper. Downloads a single file.
     *
     * @param srcRepositoryKey      the file repository to fetch files from
     * @param fileKey               the file key info to fetch files
     * @param sdkListener           the SDK listener callback to notify the progress of file fetch
     * @return the SDK operation id to identify the task
     */
    public final String downloadFile(IPDRepositoryKey srcRepositoryKey,IPDFileKey fileKey, SDKListenerUploadDownload sdkListener) {
        // Only one file key is passed, so several files need one call and one operation id each.
        return filesHelper.downloadFile(srcRepositoryKey, fileKey, sdkListener);
    }

    /**
     * Expunges files. Actual file deletion from specified storage
     *
     * @param repositoryKey     the repository to delete file
     * @param folderKeys        the list of key information to delete files
     * @param folderCallback    the callback to notify the deletion outcome
     */
    public final void expungeFiles(@Nullable IPDRepositoryKey repositoryKey, @NonNull List<IPDFileKey> folderKeys, @NonNull IPDFileStorageManager.IPDFileStorageCallback folderCallback) {
        // repositoryKey may be null and is handed on unchanged, with no default applied here.
        filesHelper.expungeFiles(repositoryKey, folderKeys, folderCallback);
    }

    /**
     * Expunges folders. Actual folder deletion from specified storage
     *
     * @param repositoryKey     the repository to delete file
     * @param folderKeys        the list of key information to delete folders
     * @param folderCallback    the callback to notify the deletion outcome
     */
    public final void expungeFolders(@Nullable IPDRepositoryKey repositoryKey, @Nullable List<IPDFolderKey> folderKeys, @Nullable IPDStorageManager.IPDStorageCallback<IPDFolderKey, IPDFolderItem> folderCallback) {
        // All three arguments may be null and are passed through without a check. Null handling is
        // left to expungeFolders.
        filesHelper.expungeFolders(repositoryKey, folderKeys, folderCallback);
    }


    /**
     * Delegates to the files helper, lists the contents of the specified folder.
     * @param repositoryKey            the repository to retrieve contents
     * @param folderKey                the folder key information
     * @param path                     the folder path
     * @param listener                 the listen to notify the status of fetch operation
     * @return the operation id of the associated task
     */
    public final String listFolderItems(IPDRepositoryKey repositoryKey, IPDFolderKey folderKey, String path, SDKListenerList listener) {
        // Both folderKey and path are forwarded, so the files helper decides which one selects the
        // folder.
        return filesHelper.listFolderContent(repositoryKey, folderKey, path,listener);
    }

    /**
     * Delegates to the groupspace helper, lists the local groupspace contents.
     * @param groupspaceKey            not used
     * @param listener                 the listen to notify the status of fetch operation
     * @return the operation id of the associated task
     */
    public final String listGroupspaceItems(IPDGroupspaceKey groupspaceKey, SDKListenerList listener) {
        // The key argument is ignored and null is always passed, so the result does not depend on
        // groupspaceKey.
        return groupspaceHelper.listLocalContent(null, listener);
    }

    /**
     * Delegates to the groupspace helper, fetches the groupspace contents from specified groupspace.
     * @param groupspaceKey            the groupspace to retrieve contents from
     * @param listener                 the listen to notify the status of fetch operation
     * @return the operation id of the associated task
     */
    public final String fetchGroupspace(IPDGroupspaceKey groupspaceKey, SDKListenerList listener) {
        // Unlike listGroupspaceItems, the key is forwarded and the contents come from storage
        // rather than the local copy.
        return groupspaceHelper.listStorageContent(groupspaceKey, listener);
    }

    /**
     * The members and the name are forwarded as given. The outcome is reported only through
     * sdkListener, since nothing is returned.
     */
    public final void addGroupspaceMembers(IPDGroupspaceItem groupspace, List<IPDMemberItem> members, String groupspaceName, SDKListenerGroupspace sdkListener) {
        groupspaceHelper.addMembers2(groupspace, members, groupspaceName, sdkListener);
    }

    public final void inviteMembers(IPDGroupspaceItem groupspace, List<IPDMemberItem> members, SDKListenerGroupspace sdkListener) {
        groupspaceHelper.updateMembers2(groupspace, members, sdkListener);
    }

    public final void updateMembers(IPDGroupspaceItem groupspace, List<IPDMemberItem> members, SDKListenerGroupspace sdkListener) {
        groupspaceHelper.deleteMembers2(groupspace, members, sdkListener);
    }

    public final void expungeGroupspace(IPDGroupspaceKey groupspaceKey, SDKListenerGroupspace sdkListener) {
        groupspaceHelper.expunge2(groupspaceKey, sdkListener);
    }

    public final void retrieveGroupspace(IPDGroupspaceKey groupspaceKey, SDKListenerGroupspace sdkListener) {
        groupspaceHelper.retrieveGroupspace(groupspaceKey, sdkListener);
    }

    /**
     * Retrieves the groupspace storage data info from the specified groupspace storage
     *
     * @param groupSpaceItem    the groupspace item to query for storage info
     * @return  the groupspace storage info [See {@link IPDStorageInfo}]
     */
    public final IPDStorageInfo getGroupspaceStorageInfo(IPDGroupspaceItem groupSpaceItem) {
        // This call returns its result directly instead of through a listener, so it completes
        // before returning.
        return groupspaceHelper.getStorageInfo(groupSpaceItem);
    }

    /**
     * Retrieve the groupspace item(s) based on query string and filter value.
     *
     * @param queryString                   the query string info to retrieve groupspace item(s)
     * @param filterValue                   filter the list based on the value of this parameter.
     * @param maxReturnResultCount          not used
     * @param groupSpaceItem                the groupspace to search in
     * @param groupspaceListener            the listener callback
     */
    public final void getGroupspaceItems(String queryString, String filterValue, int maxReturnResultCount, IPDGroupspaceItem groupSpaceItem, SDKListenerList groupspaceListener) {
        // maxReturnResultCount is dropped, so any limit on the result size is set by
        // searchInRepository.
        groupspaceHelper.searchInRepository(queryString, filterValue, groupSpaceItem, groupspaceListener);
    }

    /**
     * Retrieve the groupspace item(s) based on query string.
     *
     * @param queryString                   the query string info to retrieve groupspace item(s)
     * @param filterValue                   filter the list based on the value of this parameter.
     * @param maxReturnResultCount          not used
     * @param sources                       the items to search in
     * @param options                       the search options
     * @param listener                      the listener callback
     */
    public final void syncGroupspaceItems(String queryString, String filterValue, int maxReturnResultCount, IPDItemList sources, Map<String, String> options, SDKListenerList listener) {
        // maxReturnResultCount is dropped. The sources and options are passed on as given, and
        // options may carry extra search settings.
        groupspaceHelper.searchItems(queryString, filterValue, sources, options, listener);
    }
}
