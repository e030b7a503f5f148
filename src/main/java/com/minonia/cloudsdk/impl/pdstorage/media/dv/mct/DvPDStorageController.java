/*
 * Implements the storage controller for a DV cloud backend. Most calls build a fresh Retrofit
 * DvApi client with createApi, hand it to a single-use cloud operation object (repository,
 * groupspace, folder, file info, usage, move or copy) and return that operation's execute result.
 * Album and playlist calls go instead through the playlist manager and playlist definition
 * controller built once in the constructor. Downloads and chunk uploads are split into a start
 * step that builds a pausable transfer and registers it in pausableOperations, and a finish step
 * that runs it, copies any paused state onto the operation and unregisters it. Cancel, pause and
 * resume find transfers in that same synchronized map.
 */
package com.minonia.cloudsdk.impl.pdstorage.media.dv.mct;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.minonia.android.cloudsdk.BuildConfig;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.EPDOperationState;
import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.IPDKey;
import com.minonia.cloudsdk.api.IPDOperation;
import com.minonia.cloudsdk.api.authentication.IAccessInfo;
import com.minonia.cloudsdk.api.authentication.IAuthenticationManager;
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
import com.minonia.cloudsdk.impl.api.CloudSDKShareObjectImpl;
import com.minonia.cloudsdk.impl.api.ICloudSDKShareObject;
import com.minonia.cloudsdk.impl.api.PDOperationImpl;
import com.minonia.cloudsdk.impl.authentication.AccessInfoImpl;
import com.minonia.cloudsdk.impl.authentication.atp.IAuthenticationManagerEx;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.minonia.cloudsdk.impl.configuration.CloudSDKConfigurationManager;
import com.minonia.cloudsdk.impl.pdstorage.IPDStorageController;
import com.minonia.cloudsdk.impl.pdstorage.media.BPDPausableOperation;
import com.minonia.cloudsdk.impl.pdstorage.media.IPausableOperation;
import com.minonia.cloudsdk.impl.pdstorage.media.PDAlbumItem;
import com.minonia.cloudsdk.impl.pdstorage.media.PDAlbumKey;
import com.minonia.cloudsdk.impl.pdstorage.media.PDContentPermission;
import com.minonia.cloudsdk.impl.pdstorage.media.PDFileCreateOption;
import com.minonia.cloudsdk.impl.pdstorage.media.PDFileItem;
import com.minonia.cloudsdk.impl.pdstorage.media.PDFileKey;
import com.minonia.cloudsdk.impl.pdstorage.media.PDFolderItem;
import com.minonia.cloudsdk.impl.pdstorage.media.PDGroupspaceItem;
import com.minonia.cloudsdk.impl.pdstorage.media.PDGroupspaceKey;
import com.minonia.cloudsdk.impl.pdstorage.media.PDMediaItem;
import com.minonia.cloudsdk.impl.pdstorage.media.PDMediaKey;
import com.minonia.cloudsdk.impl.pdstorage.media.PDPlaylistItem;
import com.minonia.cloudsdk.impl.pdstorage.media.PDPlaylistKey;
import com.minonia.cloudsdk.impl.pdstorage.media.PDRepositoryItem;
import com.minonia.cloudsdk.impl.pdstorage.media.PDRepositoryKey;
import com.minonia.cloudsdk.impl.pdstorage.media.ServiceUnavailableHandler;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.dvupload.DvChunkUploadOperation;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.model.Repository;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.operations.ChangeGroupspaceSizeCloudOperation;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.operations.CreateFolderCloudOperation;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.operations.CreateGroupspaceCloudOperation;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.operations.CreateRepositoryCloudOperation;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.operations.DeleteFileOrFolderCloudOperation;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.operations.DeleteGroupspaceCloudOperation;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.operations.DeleteRepositoryCloudOperation;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.operations.DvDownloadOperation;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.operations.DvDownloadStreamOperation;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.operations.DvTransferOperation;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.operations.GetFileInfoCloudOperation;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.operations.GetFolderCloudOperation;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.operations.GetRepositoryCloudOperation;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.operations.MoveCopyFilesOperation;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.operations.RepoExistsCloudOperation;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.operations.RepoListCloudOperation;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.operations.UsageInfoCloudOperation;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.operations.UserInfoCloudOperation;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.user.PlaylistDefinitionControllerImpl;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.user.PlaylistManagerImpl;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.user.req.PlaylistDefinition;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.user.req.PlaylistDefinitionParameters;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.user.req.PlaylistDefinitions;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.user.req.PlaylistElement;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.user.req.PlaylistNode;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.user.xml.XmlPlaylistParserFactoryImpl;
import com.minonia.cloudsdk.utils.transport.http.HttpRequestDataFactoryImpl;
import com.minonia.cloudsdk.utils.transport.http.UrlConnectionClient;
import com.minonia.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.ConversionException;
import retrofit.converter.SimpleXMLConverter;
import retrofit.mime.TypedInput;

public class DvPDStorageController implements IPDStorageController {
    /**
     * Maps an IPDOperation id to its running transfer. An entry lives from a start method until
     * the matching finish, cancel or resume removes it. HashMap is not thread-safe, so every
     * access in this class synchronizes on the map itself.
     */
    protected final Map<String, IPausableOperation> pausableOperations;
    protected Context context;

    protected Log log;
    private File dcimDirectory;

    protected CloudSDKConfigurationManager configurationManager;
    protected ApiConfigManager apiConfig;

    /**
     * Built once in the constructor and shared by the album and playlist lookups, renames and
     * attribute updates below.
     */
    private PlaylistManagerImpl playlistManager = null;
    /**
     * Also built once in the constructor. It serves definition listing and deletion for both
     * albums and playlists.
     */
    private PlaylistDefinitionControllerImpl playlistDefinitionController = null;
    /**
     * Shared by every API client and operation this controller creates. createApi overwrites its
     * server URL on each call, so all holders see the most recent value.
     */
    protected DvConfigurationImpl dvConfiguration;
    /**
     * Working directory for transfer files. It is created in the constructor, and
     * OperationManager.getServerPath builds file names under it.
     */
    final String serverPath;

    /**
     * The order matters: the configuration manager must exist before apiConfig, and apiConfig's DV
     * configuration path is used both to load dvConfiguration and to name the working directory.
     * The shared object and CloudSDK instance must be ready before construction.
     */
    public DvPDStorageController(Context context) {
        this.context = context;
        pausableOperations = new HashMap<>();
        ICloudSDKShareObject shareObject = CloudSDKShareObjectImpl.getInstance();
        log = shareObject.getLog();
        // A failure to resolve the public DCIM directory is swallowed, so the field stays null
        // rather than failing construction.
        try {
            dcimDirectory = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        } catch (Exception e) {
        }
        configurationManager =
                (CloudSDKConfigurationManager) CloudSDK.getInstance().getConfigurationManager();
        apiConfig = configurationManager.getApiConfigManager();
        dvConfiguration = new DvConfigurationImpl().load(new File(apiConfig.getDvConfigurationPath()));
        // One parser factory is passed to both the playlist manager and the definition controller,
        // so both parse playlist XML the same way.
        final XmlPlaylistParserFactoryImpl parserFactory =
                new XmlPlaylistParserFactoryImpl(shareObject.getConverter(), log, apiConfig);
        playlistManager =
                new PlaylistManagerImpl(apiConfig, log, shareObject.getConverter(), parserFactory,
                        shareObject.getHttpRequest());
        playlistDefinitionController =
                new PlaylistDefinitionControllerImpl(apiConfig, new HttpRequestDataFactoryImpl(
                        shareObject.getConverter()), parserFactory, shareObject.getHttpRequest());
        String workingDirectory =
                CloudSDKShareObjectImpl.getInstance().getDataStorage()
                        .getWorkingDirectory("DvPDStorageController", apiConfig.getDvConfigurationPath());
        // No separator is inserted here; the working directory string is used as a prefix exactly
        // as the data storage returns it.
        serverPath = workingDirectory + "osg/server";
        // mkdirs also creates missing parents, and its boolean result is ignored, so an already
        // existing directory is not treated as an error.
        new File(serverPath).mkdirs();
    }

    /**
     * Nothing is held open between calls; API clients and operations are created per request.
     */
    @Override public final void release() {
    }

    /**
     * Builds a new REST client on each call, so every cloud operation gets its own adapter bound
     * to the given access info. Any exception while building is rethrown as a
     * PDStorageManagerException with ERR_IO.
     */
    public final DvApi createApi(final IAccessInfo accessInfo) throws PDStorageManagerException {
        try {
            // This runs before the builder chain reads the endpoint from the same configuration,
            // so the client targets the server URL currently in apiConfig.
            dvConfiguration.setServerUrl(apiConfig.getServerUrl());
            RestAdapter adapter = new RestAdapter.Builder()
                    .setRequestInterceptor(new RequestInterceptor() {
                        @Override public void intercept(RequestFacade request) {
                            // The token is read for each request, so a retry after a token
                            // refresh carries the new one.
                            final String authToken =
                                    ((IAuthenticationManagerEx)CloudSDK.getInstance().getAuthenticationManager())
                                            .getAuthToken(accessInfo.getId());
                            // Shared client headers are added first. The Authorization header
                            // follows only when a token exists; with a null or empty token the
                            // request goes out without it.
                            CloudSDKShareObjectImpl.getInstance().getClient().addHeaders(request);
                            if(!TextUtils.isEmpty(authToken)) {
                                // The configuration formats the header value from the raw token,
                                // so the scheme prefix is decided there, not here.
                                request.addHeader("Authorization", dvConfiguration
                                        .getFormattedAuthorizationHeaderValue(authToken));
                            }
                        }
                    }).setClient(new UrlConnectionClient())
                    .setEndpoint(dvConfiguration.getEndpoint())
                    .setConverter(new SimpleXMLConverter() {
                        @Override
                        public Object fromBody(TypedInput body, Type type) throws ConversionException {
                            // Close the response stream once the body has been parsed.
                            InputStream inputStream = null;
                            try {
                                if (body != null) {
                                    try {
                                        // The stream is taken before parsing only so the finally
                                        // block can close it. If taking it throws, parsing still
                                        // proceeds and there is nothing to close.
                                        inputStream = body.in();
                                    } catch (Exception e) {
                                    }
                                }
                                // Conversion errors from the XML parser propagate to the caller,
                                // but the finally block still closes the stream first.
                                return super.fromBody(body, type);
                            } finally {
                                if (inputStream != null) {
                                    try {
                                        inputStream.close();
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    }).setLogLevel(BuildConfig.RETROFIT_LOG_LEVEL).build();
            // Retrofit returns a dynamic proxy whose methods issue the HTTP requests declared on
            // DvApi.
            return adapter.create(DvApi.class);
        } catch (Exception e) {
            throw new PDStorageManagerException(CloudSDKException.ErrorCode.ERR_IO, e);
        }

    }

    @Override
    public final List<Repository> listRepositories(IAccessInfo accessInfo, boolean checkPresence)
            throws PDStorageManagerException {
        // The checkPresence flag is set on the operation before execute, and the returned list is
        // passed through unchanged.
        RepoListCloudOperation repoListCloudOperation =
                new RepoListCloudOperation(log, dvConfiguration, createApi(accessInfo), accessInfo);
        repoListCloudOperation.setCheckPresence(checkPresence);
        return repoListCloudOperation.execute();
    }

    /**
     * This backend offers no local cursor, so callers get null.
     */
    @Override public final Cursor getCursor() {
        return null;
    }

    /**
     * Media search is not served by this controller; the result is null for any term or option.
     */
    @Override public final Cursor searchMedia(String userUID, String searchTerm, PDSearchOption o) {
        return null;
    }

    @Override
    public final PDRepositoryItem createRepository(
            PDRepositoryItem repositoryItem,
            IPDStorageManager.IPDStorageCallback<IPDRepositoryKey, IPDRepositoryItem> callback,
            IAccessInfo accessInfo) throws PDStorageManagerException {
        // Delegates with failOpen set to true, which reaches ensureRepository as its checkPresence
        // flag.
        return createOrGetRepository(repositoryItem, callback, accessInfo, true);
    }

    @Override
    public final PDRepositoryItem createOrGetRepository(PDRepositoryItem item,
                                                        IPDStorageManager.IPDStorageCallback<IPDRepositoryKey, IPDRepositoryItem> callback,
                                                        IAccessInfo accessInfo, boolean failOpen) throws PDStorageManagerException {
        // The default repository is substituted when the item is null or its key has an empty
        // name. For example, a key named "" is replaced by the account's display id with
        // attributes devicetype=SYNC and the device display name, while a key named "photos"
        // passes through unchanged.
        if (item == null || (item.getKey() != null && TextUtils.isEmpty(item.getKey().getName()))) {
            // if no name is set -> use the default repository of the account
            item = new PDRepositoryItem(new PDRepositoryKey(((AccessInfoImpl)accessInfo).getDisplayId()));
            HashMap<String, String> clientId = new HashMap<>();
            clientId.put("devicetype", "SYNC");
            clientId.put("devicedisplayname", apiConfig.getDeviceDisplayName());
            item.setClientAttributes(clientId);
        }
        // failOpen is forwarded as checkPresence to both the existence check and the create
        // operation.
        return ensureRepository(item, accessInfo, failOpen);
    }

    @Override
    public final boolean deleteRepository(PDRepositoryKey repositoryItem,
            IPDStorageManager.IPDStorageCallback<IPDRepositoryKey, IPDRepositoryItem> callback,
            IAccessInfo accessInfo) throws PDStorageManagerException {
        String repositoryId = repositoryItem.getName();
        boolean success = false;
        // The existence check always uses checkPresence true. When the repository is absent, no
        // delete request is sent and the method returns false.
        if (repositoryExists(repositoryId, accessInfo, true)) {
            success = new DeleteRepositoryCloudOperation(log, dvConfiguration, createApi(accessInfo),
                    accessInfo).execute(repositoryId);
        }
        return success;
    }

    @Override
    public final IPDGroupspaceItem createGroupspace(PDGroupspaceItem groupspaceItem,
            IPDStorageManager.IPDStorageCallback<IPDGroupspaceKey, IPDGroupspaceItem> callback,
            IAccessInfo accessInfo) throws PDStorageManagerException {
        PDGroupspaceItem createdItem = null;
        // A null item returns null without building an API client or contacting the server.
        if (groupspaceItem != null) {
            createdItem = new CreateGroupspaceCloudOperation(log, dvConfiguration, createApi(accessInfo),
                    accessInfo).execute(groupspaceItem);
            if (createdItem != null) {
            }
        }
        return createdItem;
    }

    @Override
    public final IPDGroupspaceItem changeGroupspaceSize(PDGroupspaceItem groupspaceItem,
            IPDStorageManager.IPDStorageCallback<IPDGroupspaceKey, IPDGroupspaceItem> callback,
            IAccessInfo accessInfo) throws PDStorageManagerException {
        PDGroupspaceItem changedItem = null;
        // Same null handling as createGroupspace: a null item yields null with no network call.
        if (groupspaceItem != null) {
            changedItem = new ChangeGroupspaceSizeCloudOperation(log, dvConfiguration, createApi(accessInfo),
                    accessInfo).execute(groupspaceItem);
            if (changedItem != null) {
            }
        }
        return changedItem;
    }

    @Override
    public final boolean deleteGroupspace(PDGroupspaceKey groupspaceKey,
            IPDStorageManager.IPDStorageCallback<IPDGroupspaceKey, IPDGroupspaceItem> callback,
            IAccessInfo accessInfo) throws PDStorageManagerException {
        // The groupspace is addressed by the repository id carried in its key.
        return new DeleteGroupspaceCloudOperation(log, dvConfiguration, createApi(accessInfo),
                accessInfo).execute(groupspaceKey.getRepositoryId());
    }

    // --------------------- albums ------------------------

    @Override
    public final PDAlbumItem findAlbum(PDAlbumItem album, String accountId,
            IPDStorageManager.IPDStorageCallback<IPDAlbumKey, IPDAlbumItem> callback,
            IAccessInfo accessInfo) throws CloudSDKException {
        // The lookup is by album name within the given account, with an empty attribute array. The
        // access id identifies the caller.
        PlaylistDefinition playlist = playlistManager.findPlaylistDefinition(album.getName(), accountId,
                        new String[] {}, true, accessInfo.getId());
        PDAlbumItem ret = null;
        if (playlist != null) {
            // The result key combines the server's playlist id with the path from the caller's
            // album key. The method returns null when no definition matches.
            ret = new PDAlbumItem(new PDAlbumKey(playlist.getId(), album.getKey().getPath()));
            ret.setName(playlist.getName());
        }
        return ret;
    }

    /**
     * Works in two modes. With a null parent key it lists album definitions as children of
     * parentItem; with a key it lists the files inside that album. The result is the server's
     * total count, not the number of items added. userUID is passed as the definition type.
     */
    @Override
    public final int listAlbums(PDMediaItem parentItem,
            Integer count, int offset, String userUID, IAccessInfo accessInfo)
            throws CloudSDKException {
        int numTotal = 0;
        PlaylistDefinitionParameters params = new PlaylistDefinitionParameters();
        params.setStart(offset);
        // A null count leaves the parameter object's own default in place; the offset is always
        // set.
        if (count != null) {
            params.setCount(count);
        }
        params.setType(userUID);
        if (parentItem.getKey() == null) {
            PlaylistDefinitions playlists = playlistDefinitionController.getPlaylistDefinitions(params);
            if (playlists != null) {
                // The returned number is the definitions' total count, so with paging it can be
                // larger than the number of items this loop adds.
                numTotal = playlists.getTotalCount();
                for (PlaylistDefinition playlist : playlists.getDefinitions()) {
                    PDAlbumItem item =
                            new PDAlbumItem(new PDAlbumKey(playlist.getId(), playlist.getName()));
                    item.setName(playlist.getName());
                    if (playlist.getCreationDate() != null) {
                        // The definition's creation date is stored as a millisecond value via
                        // getTime. It is left unset when the server gives none.
                        item.setCreationDate(playlist.getCreationDate().getTime());
                    }
                    item.setSystemAttributes(playlist.getSystemAttributes());
                    parentItem.addContent(item);
                }
            }

        } else {
            // In this branch the parent key must be a PDAlbumKey, otherwise the cast throws
            // ClassCastException.
            params.setSpecificPlaylistUID(((PDAlbumKey) parentItem.getKey()).getId());
            PlaylistNode playlist = playlistManager.getPlaylist(params, false);
            numTotal = addPlaylistElements(playlist, parentItem);
        }
        return numTotal;
    }

    /**
     * Mirrors listAlbums but builds PDPlaylistItem children. With a non-null key it expects a
     * PDPlaylistKey.
     */
    @Override
    public final int listPlaylists(PDMediaItem parentItem,
            Integer count, int offset, String userId, IAccessInfo accessInfo)
            throws CloudSDKException {
        int numTotal = 0;
        PlaylistDefinitionParameters params = new PlaylistDefinitionParameters();
        params.setStart(offset);
        if (count != null) {
            params.setCount(count);
        }
        params.setType(userId);
        if (parentItem.getKey() == null) {
            PlaylistDefinitions playlists = playlistDefinitionController.getPlaylistDefinitions(params);
            if (playlists != null) {
                numTotal = playlists.getTotalCount();
                for (PlaylistDefinition playlist : playlists.getDefinitions()) {
                    PDPlaylistItem item =
                            new PDPlaylistItem(new PDPlaylistKey(playlist.getId(), playlist.getName()));
                    item.setName(playlist.getName());
                    if (playlist.getCreationDate() != null) {
                        item.setCreationDate(playlist.getCreationDate().getTime());
                    }
                    item.setSystemAttributes(playlist.getSystemAttributes());
                    parentItem.addContent(item);
                }
            }
        } else {
            // The cast requires a PDPlaylistKey; an album key here would throw ClassCastException.
            params.setSpecificPlaylistUID(((PDPlaylistKey) parentItem.getKey()).getId());
            PlaylistNode playlist = playlistManager.getPlaylist(params, false);
            numTotal = addPlaylistElements(playlist, parentItem);
        }
        return numTotal;
    }

    /**
     * Converts a playlist node into PDFileItem children of mediaItem. A null node adds nothing and
     * returns 0. Only elements with a file become items. The return value is the node's total
     * count, even when some elements were skipped.
     */
    private static int addPlaylistElements(PlaylistNode playlistNode, PDMediaItem mediaItem) {
        int numTotal = 0;
        if (playlistNode != null) {
            numTotal = playlistNode.getTotalCount();
            for (PlaylistElement playlistElement : playlistNode.getElements()) {
                if (playlistElement.getFile() != null) {
                    String filePath = playlistElement.getFile().getFilePath();
                    // The server file path goes through the shared converter, and the converted
                    // path is used as both key fields of the item.
                    String path = CloudSDKShareObjectImpl.getInstance().getConverter().convertFilePath(filePath);
                    PDFileItem item =
                            new PDFileItem(new PDFileKey(path, path));
                    item.setRepository(playlistElement.getRepository());
                    item.setSize(playlistElement.getSize());
                    item.setContentToken(playlistElement.getContentToken());
                    item.setName(playlistElement.getName());
                    HashMap<String, String> attributes = playlistElement.getClientAttributes();
                    item.setClientAttributes(attributes);
                    item.setParentPath(playlistElement.getParentPath());
                    // A permission is attached when either the type or the target is non-empty.
                    // For example, type "" with target "x" still creates a PDContentPermission;
                    // both empty leaves none.
                    if (!TextUtils.isEmpty(playlistElement.getPermissionType()) || !TextUtils
                            .isEmpty(playlistElement.getPermissionTarget())) {
                        item.setContentPermission(
                                new PDContentPermission(playlistElement.getPermissionType(),
                                        playlistElement.getPermissionTarget(),
                                        playlistElement.getPermissionExpiration()));
                    }
                    mediaItem.addContent(item);
                }
            }
        }
        return numTotal;
    }

    @Override
    public final void deleteAlbum(PDAlbumKey playlistKey,
            IPDStorageManager.IPDStorageCallback<IPDAlbumKey, IPDAlbumItem> callback,
            IAccessInfo accessInfo) throws CloudSDKException {
        // The album is identified by the path and id from its key. The callback and access info
        // are not passed on.
        PlaylistDefinitionParameters params = new PlaylistDefinitionParameters();
        params.setPath(playlistKey.getPath());
        params.setSpecificPlaylistUID(playlistKey.getId());
        playlistDefinitionController.deletePlaylistDefinition(params);
    }

    // --------------------- playlists ------------------------

    @Override
    public final PDPlaylistItem findPlaylist(PDPlaylistItem playlist, String accountId,
            IPDStorageManager.IPDStorageCallback<IPDPlaylistKey, IPDPlaylistItem> callback,
            IAccessInfo accessInfo) throws CloudSDKException {
        // Same lookup as findAlbum, but it returns a PDPlaylistItem whose key pairs the found id
        // with the caller's key path, or null when nothing matches.
        PlaylistDefinition pl = playlistManager.findPlaylistDefinition(playlist.getName(), accountId,
                new String[] {}, true, accessInfo.getId());
        PDPlaylistItem ret = null;
        if (pl != null) {
            ret = new PDPlaylistItem(new PDPlaylistKey(pl.getId(), playlist.getKey()
                    .getPath()));
            ret.setName(pl.getName());
        }
        return ret;
    }

    @Override public final void deletePlaylist(PDPlaylistKey playlistKey,
            IPDStorageManager.IPDStorageCallback<IPDPlaylistKey, IPDPlaylistItem> callback,
            IAccessInfo accessInfo) throws CloudSDKException {
        // Deletion uses the same definition call as deleteAlbum, keyed by path and playlist id.
        PlaylistDefinitionParameters params = new PlaylistDefinitionParameters();
        params.setPath(playlistKey.getPath());
        params.setSpecificPlaylistUID(playlistKey.getId());
        playlistDefinitionController.deletePlaylistDefinition(params);
    }

    @Override public final void renameMedia(PDMediaKey playlistKey, String newName,
            IAccessInfo accessInfo) throws CloudSDKException {
        // The key's path and id select the playlist, and the access id is passed so the manager
        // can act for the caller.
        playlistManager.renamePlaylist(playlistKey.getPath(), playlistKey
                .getId(),
                newName, accessInfo.getId());
    }

    @Override
    public final void setMediaAttributes(PDMediaKey playlistKey, String accountId,
            String[] attributes, IAccessInfo accessInfo) throws CloudSDKException {
        // The attribute array is handed to the manager unchanged, along with the account id and
        // the caller's access id.
        playlistManager
                .updatePlaylistAttributes(playlistKey.getPath(), playlistKey.getId(),
                        accountId, attributes, accessInfo.getId());
    }

    //--------------------- folder ------------------------

    @Override public final PDFolderItem createFolder(PDFolderItem folder, IPDFolderKey parentFolder,
            IPDStorageManager.IPDStorageCallback<IPDFolderKey, IPDFolderItem> callback,
            IAccessInfo accessInfo) throws PDStorageManagerException {
        // Delegates with checkPresence set to true.
        return createFolderChecked(folder, parentFolder, callback, accessInfo, true);
    }

    @Override
    public final PDFolderItem createFolderChecked(PDFolderItem folder, IPDFolderKey parentFolder,
            IPDStorageManager.IPDStorageCallback<IPDFolderKey, IPDFolderItem> callback,
            IAccessInfo accessInfo, boolean checkPresence) throws PDStorageManagerException {
        PDFolderItem createdFolder = null;
        // The guard applies only to a non-null folder. A folder without a key or path, or a parent
        // without a path, returns null with no request, while a null folder goes on to the create
        // operation.
        if (folder != null && (folder.getKey() == null ||
                TextUtils.isEmpty(folder.getKey().getPath()) ||
                parentFolder == null || TextUtils.isEmpty(parentFolder.getPath()))) {
            // if no path is set -> do not create a folder
        } else {
            CreateFolderCloudOperation operation = new CreateFolderCloudOperation(log,
                    dvConfiguration, createApi(accessInfo), accessInfo);
            // checkPresence is set before execute; the operation returns the created folder item.
            operation.setCheckPresence(checkPresence);
            createdFolder = operation.execute(folder, parentFolder);
        }
        return createdFolder;
    }

    @Override public final boolean deleteFolderItems(List<IPDMediaKey> mediaKeyList,
            IPDStorageManager.IPDStorageCallback<IPDFolderKey, IPDFolderItem> callback,
            IAccessInfo accessInfo) throws PDStorageManagerException {
        // Folders and files share one delete operation, which takes the whole key list in a single
        // execute.
        return new DeleteFileOrFolderCloudOperation(log, dvConfiguration, createApi(accessInfo),
                accessInfo).execute(mediaKeyList);
    }

    @Override
    public final PDFileItem getFileInfo(PDFileKey key,
            IPDStorageManager.IPDStorageCallback<IPDFileKey, IPDFileItem> callback,
            IAccessInfo accessInfo) throws PDStorageManagerException {
        // A new operation with its own API client fetches the item for this key; its result is
        // returned directly.
        return new GetFileInfoCloudOperation(log, dvConfiguration, createApi(accessInfo), accessInfo)
                .execute(key);
    }

    @Override
    public final PDFileItem getFileInfoDefault(PDFileKey key,
            IAccessInfo accessInfo) throws PDStorageManagerException {
        // Same as getFileInfo with a null callback.
        return getFileInfo(key, null, accessInfo);
    }

    @Override
    public final Repository getRepository(String name, IAccessInfo accessInfo)
            throws PDStorageManagerException {
        // A null or empty name fails with INVALID_PARAMETER before any API client is built.
        if (TextUtils.isEmpty(name)) {
            throw new PDStorageManagerException(CloudSDKException.ErrorCode.INVALID_PARAMETER);
        }
        // The repository is looked up under the access info's owner together with the given name.
        return new GetRepositoryCloudOperation(log, dvConfiguration, createApi(accessInfo), accessInfo)
                .execute(accessInfo.getOwner(), name);
    }

    @Override
    public final int getFolder(String userId, PDFolderItem folderItem,
            String offset, int limit, int count, String folderAttributes, IAccessInfo accessInfo)
            throws PDStorageManagerException {
        // The paging arguments and folder attributes go to the operation's constructor and the
        // folder item to execute; its int result is returned as is.
        return new GetFolderCloudOperation(log, dvConfiguration, createApi(accessInfo),
                offset, limit, count, folderAttributes, accessInfo).execute(folderItem);
    }

    /**
     * Only prepares the transfer: the URL is built, the operation object is created and
     * registered, but no data moves until finishDownload. For example, the path "/a b.jpg" is
     * appended as "/content?path=%2Fa%20b.jpg", because Uri.encode also escapes slashes.
     */
    @Override
    public BPDPausableOperation startDownload(IPDOperation operation, PDFileKey mediaKey,
            IPDFileStorageManager.IPDStorageContentCallback contentCallback,
            IPDStorageManager.IPDStreamCallback<IPDFileKey> streamCallback,
            IAccessInfo accessInfo) throws PDStorageManagerException {
        //compose the url
        String dvDownloadURL = apiConfig.getServerUrl()
                + apiConfig.getUserPathSegment() + accessInfo.getOwner()
                + apiConfig.getRepositoryPathSegment() + ((AccessInfoImpl) accessInfo).getDisplayId()
                + apiConfig.getFilesPathSegment() + "/content?path="
                + Uri.encode(mediaKey.getPath());

        DvDownloadOperation download;
        try {
            // A non-null stream callback selects the streaming variant. Both variants receive
            // identical arguments, including the stream callback.
            if (streamCallback != null) {
                download = new DvDownloadStreamOperation(log, dvConfiguration, createApi(accessInfo),
                        operation.getId(), new PDFileItem(mediaKey), accessInfo,
                        new OperationManager(), dvDownloadURL,
                        "DV-Download", contentCallback, streamCallback);
            } else {
                download = new DvDownloadOperation(log, dvConfiguration, createApi(accessInfo),
                        operation.getId(), new PDFileItem(mediaKey), accessInfo,
                        new OperationManager(), dvDownloadURL,
                        "DV-Download", contentCallback, streamCallback);
            }
            // Registering before returning lets pauseOperation and cancelOperation find the
            // transfer while finishDownload is running it.
            synchronized (pausableOperations) {
                pausableOperations.put(operation.getId(), download);
            }
            return download;
        } catch( NullPointerException e) {
            throw new PDStorageManagerException(CloudSDKException.ErrorCode.OTHER_EXCEPTION,
                    "operation is null.");
        }
    }

    /**
     * Runs a transfer created by startDownload. The map entry is removed in a finally block, so it
     * goes away whether the transfer succeeds or throws. A null pausableOperation gets past the
     * transfer step but fails at getState and is reported as OTHER_EXCEPTION.
     */
    @Override
    public PDFileItem finishDownload(IPDOperation operation, PDFileKey mediaKey,
            BPDPausableOperation pausableOperation,
            IPDFileStorageManager.IPDStorageContentCallback contentCallback,
            IAccessInfo accessInfo) throws PDStorageManagerException {
        PDFileItem pdFileItem = null;
        try {
            try {
                if (pausableOperation != null && pausableOperation instanceof DvDownloadOperation) {
                    pdFileItem = ((DvDownloadOperation) pausableOperation).transferFile();
                }
            } finally {
                synchronized (pausableOperations) {
                    pausableOperations.remove(operation.getId());
                }
            }
            // Only the state is copied onto the operation here; unlike finishChunkUpload, no
            // paused data is attached.
            if (pausableOperation.getState() == EPDOperationState.PAUSED) {
                operation.setState(EPDOperationState.PAUSED);
            }
        } catch (NullPointerException e) {
            throw new PDStorageManagerException(CloudSDKException.ErrorCode.OTHER_EXCEPTION,
                    "operation is null.");
        }
        return pdFileItem;
    }

    @Override
    public PDFileItem download(IPDOperation operation, PDFileKey mediaKey,
            IPDFileStorageManager.IPDStorageContentCallback contentCallback,
            IPDStorageManager.IPDStreamCallback<IPDFileKey> streamCallback,
            IAccessInfo accessInfo) throws PDStorageManagerException {
        // The synchronous form passes null as the stream callback, so the plain
        // DvDownloadOperation is used even when a stream callback is supplied.
        BPDPausableOperation download = startDownload(operation, mediaKey, contentCallback, null,
                accessInfo);
        PDFileItem pdFileItem = null;
        if (download != null) {
            pdFileItem = finishDownload(operation, mediaKey, download, contentCallback,
                    accessInfo);
        }
        return pdFileItem;
    }


    @Override public final boolean deleteFileItems(List<IPDMediaKey> mediaKeyList,
            IPDStorageManager.IPDStorageCallback<IPDFileKey, IPDFileItem> callback,
            IAccessInfo accessInfo) throws PDStorageManagerException {
        // Uses the same delete operation as deleteFolderItems for the whole key list.
        return new DeleteFileOrFolderCloudOperation(log, dvConfiguration, createApi(accessInfo),
                accessInfo).execute(mediaKeyList);
    }

    /**
     * Prepares a chunked upload from the item's local path and registers it under the operation
     * id. The upload itself runs in finishChunkUpload. A null operation or file item surfaces as
     * OTHER_EXCEPTION.
     */
    @Override
    public BPDPausableOperation startChunkUpload(IPDOperation operation, PDFileItem fileItem,
            String accountId, PDFileCreateOption fileCreateOption,
            IPDStorageManager.IPDStorageCallback<IPDFileKey, IPDFileItem> callback,
            IAccessInfo accessInfo, ServiceUnavailableHandler serviceUnavailableHandler)
            throws PDStorageManagerException {
        DvChunkUploadOperation upload;
        try {
            upload = new DvChunkUploadOperation(this.context,
                    log, dvConfiguration, createApi(accessInfo), operation.getId(), fileItem,
                    accountId, fileCreateOption, callback, accessInfo,
                    new OperationManager(), fileItem.getLocalPath(),
                    "DV-MultiChunkUpload", serviceUnavailableHandler);
            synchronized (pausableOperations) {
                pausableOperations.put(operation.getId(), upload);
            }
            return upload;

        } catch( NullPointerException e) {
            throw new PDStorageManagerException(CloudSDKException.ErrorCode.OTHER_EXCEPTION,
                    "operation is null.");
        }
    }

    /**
     * Runs the registered upload. The finally block records the outcome on the operation, which
     * must be a PDOperationImpl for the casts: paused data is stored when the transfer ended
     * PAUSED and cleared otherwise. The map entry is removed afterwards.
     */
    @Override public PDFileItem finishChunkUpload(IPDOperation operation, PDFileItem fileItem,
            BPDPausableOperation pausableOperation, IAccessInfo accessInfo)
            throws PDStorageManagerException {
        PDFileItem pdFileItem = null;
        try {
            try {
                if (pausableOperation != null && pausableOperation instanceof DvTransferOperation) {
                    pdFileItem = ((DvTransferOperation) pausableOperation).transferFile();
                }
            } finally {
                if (pausableOperation != null) {
                    if (pausableOperation.getState() == EPDOperationState.PAUSED) {
                        ((PDOperationImpl) operation).setPausedData(pausableOperation.getPausedData());
                        operation.setState(EPDOperationState.PAUSED);
                    } else {
                        ((PDOperationImpl) operation).setPausedData(null);
                    }
                }
                synchronized (pausableOperations) {
                    pausableOperations.remove(operation.getId());
                }
            }
        } catch (NullPointerException e) {
            throw new PDStorageManagerException(CloudSDKException.ErrorCode.OTHER_EXCEPTION,
                    "operation is null.");
        }
        return pdFileItem;
    }

    /**
     * Returns 0 for any access info.
     */
    @Override public final long getUsedBytes(IAccessInfo accessInfo) {
        return 0;
    }

    /**
     * Returns 0 for any key list.
     */
    @Override public final long getTotalSize(List<IPDMediaKey> keys) {
        return 0;
    }

    @Override
    public final IPDStorageInfo getStorageInfo(IAccessInfo accessInfo)
            throws PDStorageManagerException {
        // Delegates with checkPresence set to true.
        return getStorageInfoRefreshed(accessInfo, true);
    }

    @Override
    public final IPDStorageInfo getStorageInfoRefreshed(IAccessInfo accessInfo,
            boolean checkPresence) throws PDStorageManagerException {
        // The cast requires an AccessInfoImpl. Groupspace access is answered by the usage
        // operation, and every other access by the user info operation.
        if(((AccessInfoImpl) accessInfo).isGroupspace()) {
            UsageInfoCloudOperation operation = new UsageInfoCloudOperation(log, dvConfiguration,
                    createApi(accessInfo),
                    accessInfo);
            operation.setCheckPresence(checkPresence);
            return operation.execute();
        } else {
            UserInfoCloudOperation operation = new UserInfoCloudOperation(log, dvConfiguration,
                    createApi(accessInfo),
                    accessInfo);
            operation.setCheckPresence(checkPresence);
            return operation.execute();
        }
    }

    /**
     * The entry is removed under the lock, but cancel runs outside it, so a slow cancel does not
     * block other map users. An unknown id does nothing.
     */
    @Override public final void cancelOperation(String operationId) {
        IPausableOperation pausableOperation = null;
        synchronized (pausableOperations) {
            pausableOperation = pausableOperations.remove(operationId);
        }
        if (pausableOperation != null) {
            pausableOperation.cancel(CloudSDKException.ErrorCode.OPERATION_CANCELED, true);
        }
    }

    /**
     * Uses get rather than remove, so a paused transfer stays registered until finish or resume
     * removes it. Paused data is returned only when the state actually became PAUSED; an
     * IOException from pause yields null.
     */
    @Override public final IPausedData pauseOperation(String operationId, boolean closeFile) {
        IPausableOperation pausableOperation = null;
        synchronized (pausableOperations) {
            pausableOperation = pausableOperations.get(operationId);
        }
        if (pausableOperation != null) {
            try {
                pausableOperation.pause(CloudSDKException.ErrorCode.OPERATION_PAUSED, closeFile);
                if (pausableOperation.getState() == EPDOperationState.PAUSED) {
                    return pausableOperation.getPausedData();
                } else {
                    return null;
                }
            } catch (IOException e) {
            }
        }
        return null;

    }

    /**
     * Rebuilds a transfer from paused data and attaches this controller's runtime objects to it:
     * log, operation manager, callbacks, access info, configuration and a new API client. Without
     * a previous operation, the rebuilt object is returned unregistered and without these objects.
     */
    @Override
    public <K extends IPDKey, T extends IPDItem<K>> BPDPausableOperation resumeOperation(
            IPDOperation newOperation, IPDOperation previousOperation, IPausedData pausedData,
            IPDStorageManager.IPDStorageResumeCallback<K, T> resumeCallback,
            IPDStorageManager.IPDStorageCallback<K, T> callback, IAccessInfo accessInfo) {
        DvTransferOperation operation =
                DvTransferOperation.newFromPausedData(pausedData);
        if (operation != null && previousOperation != null) {
            try {
                // The new id is set before registering, so the map key matches the _operationId
                // that resumeTransfer later uses for removal.
                operation._operationId = newOperation.getId();
                synchronized (pausableOperations) {
                    // The entry is moved from the previous id to the new one under a single lock,
                    // so no lookup sees both ids at once.
                    pausableOperations.remove(previousOperation.getId());
                    pausableOperations.put(operation._operationId, operation);
                }
                operation.mLog = log;
                operation._pdPreviousOperation = previousOperation;
                operation._operationManager = createOperationManager();
                operation.resetCallback();
                // These casts are unchecked; with erased generics nothing is verified here, and a
                // wrong callback type fails only when it is called.
                operation._resumeCallback =
                        (IPDStorageManager.IPDStorageResumeCallback<IPDFileKey, IPDFileItem>) resumeCallback;
                operation._storageCallback =
                        (IPDStorageManager.IPDStorageCallback<IPDFileKey, IPDFileItem>) callback;
                operation._accessInfo = accessInfo;
                operation.mDvConfiguration = dvConfiguration;
                try {
                    // A failure to build the API client is swallowed, so the resumed operation is
                    // returned without a fresh client.
                    operation.mDvApi = createApi(accessInfo);
                } catch (PDStorageManagerException e) {
                }
            } catch (NullPointerException e) {
                // the new operation was null; nothing to register
            }
        }
        return operation;
    }

    /**
     * Runs a transfer returned by resumeOperation. A PDStorageManagerException from resume is
     * swallowed. The finally block then records paused or cleared data on the operation, which
     * must be a PDOperationImpl, and unregisters the transfer by its own _operationId.
     */
    @Override
    public void resumeTransfer(IPDOperation operation, BPDPausableOperation pausableOperation) {
        try {
            if (pausableOperation != null && pausableOperation instanceof DvTransferOperation) {
                try {
                    pausableOperation.resume();
                } catch (PDStorageManagerException e) {
                } finally {
                    if (pausableOperation.getState() == EPDOperationState.PAUSED) {
                        ((PDOperationImpl) operation).setPausedData(pausableOperation.getPausedData());
                        operation.setState(EPDOperationState.PAUSED);
                    } else {
                        ((PDOperationImpl) operation).setPausedData(null);
                    }
                    synchronized (pausableOperations) {
                        pausableOperations.remove(pausableOperation._operationId);
                    }
                }
            }
        } catch( NullPointerException e) {
            // the operation was null; nothing to update
        }
    }

    /**
     * Only resumeOperation goes through this factory; the start methods construct OperationManager
     * directly.
     */
    protected DvPDStorageController.OperationManager createOperationManager() {
        return new OperationManager();
    }


    // ------ Repositories ------

    private boolean repositoryExists(String repositoryId,
            IAccessInfo accessInfo, boolean checkPresence) throws PDStorageManagerException {
        // Builds its own API client and applies checkPresence before asking whether the repository
        // id exists.
        RepoExistsCloudOperation repoExistsCloudOperation =
                new RepoExistsCloudOperation(log, dvConfiguration, createApi(accessInfo),
                        accessInfo);
        repoExistsCloudOperation.setCheckPresence(checkPresence);
        return repoExistsCloudOperation.execute(repositoryId);
    }

    /**
     * Returns a new item carrying only the key name, not the server's repository data. It returns
     * null when the item is null or its key name is empty. A missing repository is created, and
     * the returned item is the same whether or not creation reports success; for example, "photos"
     * yields an item named "photos" in both cases.
     */
    private PDRepositoryItem ensureRepository(PDRepositoryItem item, IAccessInfo accessInfo,
            boolean checkPresence) throws PDStorageManagerException {
        PDRepositoryItem repoIdentifier = null;
        // This reduces to: item is non-null and it does not have a non-null key with an empty
        // name.
        if (item != null && !(item != null && item.getKey() != null && TextUtils.isEmpty(item.getKey().getName()))) {
            repoIdentifier = new PDRepositoryItem(new PDRepositoryKey(item.getKey().getName()));
            if (!repositoryExists(item.getKey().getName(), accessInfo, checkPresence)) {
                CreateRepositoryCloudOperation createRepositoryOperation =
                        new CreateRepositoryCloudOperation(log, dvConfiguration,
                                createApi(accessInfo), accessInfo);
                createRepositoryOperation.setCheckPresence(checkPresence);
                boolean success = createRepositoryOperation.execute(item);
                if (success) {
                }
            }
        }
        return repoIdentifier;
    }

    /**
     * A non-static inner class, so each getter reads the enclosing controller's current fields.
     * Transfers therefore see, for example, the server URL most recently set by createApi.
     */
    public class OperationManager {

        public final DvConfiguration getDvConfiguration() {
            return dvConfiguration;
        }

        public final IAuthenticationManager getAuthenticationManager() {
            // Fetched from CloudSDK on every call rather than cached.
            return CloudSDK.getInstance().getAuthenticationManager();
        }

        public final String getServerPath(String fname) {
            // For example, fname "abc" gives serverPath + "/server_abc".
            return serverPath + "/server_" + fname;
        }

        public final Context getContext() {
            return context;
        }

        public final ApiConfigManager getApiConfig() {
            return apiConfig;
        }

        /** Name of the store paused transfers are kept in; DV keeps them with their operations. */
        protected String getDatabaseName() {
            return null;
        }

        /**
         * Returns null, as getDatabaseName does.
         */
        protected String getDatabasePassword() {
            return null;
        }

    }

    @Override
    public final IPDMediaItem moveMediaFiles(@NonNull String parentPath, boolean keepSource,
            @NonNull IPDMediaKey toParentKey, @NonNull List mediaKeys,
            IAccessInfo keyAccessInfo, IAccessInfo targetAccessInfo)
            throws PDStorageManagerException {
        // When the keys' access info is not the caller's own, it is used for the request;
        // otherwise the target's access info is used. A null keyAccessInfo throws at isMine.
        IAccessInfo accessInfo =
                (!keyAccessInfo.isMine()) ? keyAccessInfo : targetAccessInfo;
        // The API client is built for the chosen access info. keyAccessInfo and keepSource are
        // passed through as well.
        MoveCopyFilesOperation moveCopyFilesOperation =
                new MoveCopyFilesOperation(log, keepSource, dvConfiguration, createApi(accessInfo),
                        (PDMediaKey) toParentKey, accessInfo, keyAccessInfo);

        return moveCopyFilesOperation.execute(mediaKeys);
    }
}
