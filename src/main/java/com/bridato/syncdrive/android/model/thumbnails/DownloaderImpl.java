package com.bridato.syncdrive.android.model.thumbnails;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ShareResourcesQueryDto;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.minonia.android.transport.http.HttpRequestData;
import com.minonia.android.transport.http.HttpResponseData;
import com.minonia.android.vault.playlists.PlaylistException;
import com.minonia.android.vault.playlists.PlaylistManager;
import com.minonia.android.vault.playlists.dv.api.PlaylistDefinitionParameters;
import com.minonia.android.vault.playlists.dv.api.PlaylistElement;
import com.minonia.android.vault.playlists.dv.api.PlaylistNode;
import com.minonia.android.vault.sync.dv.dto.SortInfoDto;
import com.minonia.auth.AuthModelException;
import com.minonia.auth.AuthenticationManager;
import com.minonia.containers.DescriptionItem;
import com.minonia.thumbnails.ThumbnailCacheManager.Downloader;
import com.minonia.thumbnails.ThumbnailCacheManager.SharePlaylistRequestTag;
import com.minonia.thumbnails.ThumbnailCacheManagerImpl.CloudLoadRequest;
import com.minonia.thumbnails.ThumbnailModelException;
import com.minonia.thumbnails.ThumbnailRetryHash;
import com.minonia.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DownloaderImpl implements Downloader {

    protected final Log log;
    private final ApiConfigManager apiConfigManager;
    private final AuthenticationManager authenticationManager;
    private final OfflineModeManager offlineModeManager;
    /**
     * Protected, together with retryHash and log, so subclasses such as DownloaderGroupspaceImpl
     * can run requests and record retry failures in their own executeRequest.
     */
    protected final ThumbnailHttpRequest thumbnailHttpRequest;
    protected final ThumbnailRetryHash retryHash;
    private final PlaylistManager playlistManager;
    private final RemoteDescriptionFactory descriptionFactory;

    @Inject
    public DownloaderImpl(Log log, ApiConfigManager apiConfigManager2, AuthenticationManager authenticationManager2,
                          OfflineModeManager offlineModeManager2, ThumbnailHttpRequest thumbnailHttpRequest2, ThumbnailRetryHash retryHash2,
                          PlaylistManager playlistManager, RemoteDescriptionFactory descriptionFactory) {
        this.log = log;
        apiConfigManager = apiConfigManager2;
        authenticationManager = authenticationManager2;
        offlineModeManager = offlineModeManager2;
        thumbnailHttpRequest = thumbnailHttpRequest2;
        retryHash = retryHash2;
        this.playlistManager = playlistManager;
        this.descriptionFactory = descriptionFactory;
    }

    @Override
    public final InputStream downloadThumbnail(String urlString) throws ThumbnailModelException {
        // Checked before any request, so an offline call throws without touching the network.
        if (offlineModeManager.isOffline()) {
            throw new ThumbnailModelException("offline mode!");
        } else {
            // Declared outside the try so each catch can release it; it is still null when
            // executeRequest itself threw.
            HttpResponseData response = null;
            try {
                HttpRequestData httpRequest = new HttpRequestData(urlString);
                // The header name comes from configuration; the value asks for any image type.
                httpRequest.addHeader(apiConfigManager.getAcceptHeader(), "image/*");
                response = executeRequest(urlString, httpRequest);
                int status = response.getStatusCode();
                // On 200 the response is not released here: the wrapper owns it and releases it
                // when the caller closes the stream.
                if (status == 200) {
                    return new DownloaderImpl$InputStreamWrapper(response);
                }
                ThumbnailHttpRequest.release(response);
                // Example: a 404 reply releases the response, then throws with status 404 and the
                // server's reason phrase.
                throw new ThumbnailModelException(status, response.getReasonPhrase());
            } catch (AuthModelException e) {
                ThumbnailHttpRequest.release(response);
                // Auth failures, including one raised while reauthenticating, keep their code,
                // message and cause in the thrown exception.
                throw new ThumbnailModelException(e.getCode(), e.getMessage(), e.getException());
            } catch (IOException e) {
                ThumbnailHttpRequest.release(response);
                throw new ThumbnailModelException(e);
            }
        }
    }

    /**
     * Executes the request, re-authenticating once on 401/403. Subclasses may override this method
     * for a customized execution.
     */
    protected HttpResponseData executeRequest(String urlString, HttpRequestData httpRequest)
            throws AuthModelException, IOException {
        HttpResponseData response;
        response = thumbnailHttpRequest.execute(httpRequest);
        if ((response.getStatusCode() == 403) || (response.getStatusCode() == 401)) {
            // The first response is released before reauthenticating. The retried response is
            // returned whatever its status, so a second 401 reaches downloadThumbnail as a
            // failure.
            ThumbnailHttpRequest.release(response);
            authenticationManager.reauthenticate();
            response = thumbnailHttpRequest.execute(httpRequest);
        } else if ((response.getStatusCode() == 400) && !retryHash.hasRetryFailure(urlString,
                response.getStatusCode())) {
            // Only a first-try 400 is recorded, and only if that URL and status are not already
            // recorded. A 400 after reauthentication is not recorded.
            retryHash.recordRetryFailure(urlString, response.getStatusCode());
        }
        return response;
    }

    @Override
    public final DescriptionItem getSharePlaylistItem(CloudLoadRequest cloudRequest)
            throws ModelException, PlaylistException {
        DescriptionItem descriptionItem = null;
        // The extra is present only for share-playlist loads; any other tag, or none, makes this
        // method return null without a fetch.
        Object tag = cloudRequest.getExtra("share_playlist_key");
        if (tag instanceof SharePlaylistRequestTag) {
            SharePlaylistRequestTag sharePlaylist = (SharePlaylistRequestTag) tag;
            PlaylistDefinitionParameters parameters = new PlaylistDefinitionParameters();
            parameters.setServer(sharePlaylist.server);
            parameters.setShareUid(sharePlaylist.shareUid);
            parameters.setShareLocation(sharePlaylist.shareLocation);
            // Asks for one element, sorted so the most recently created version comes first.
            parameters.setCount(1);
            parameters.setStart(1);
            SortInfoDto sort = new SortInfoDto();
            sort.setField("versionCreated");
            sort.setSortType("desc");
            parameters.setSort(sort);
            descriptionItem = resolveDescriptionItem(cloudRequest, parameters);
        }

        return descriptionItem;
    }

    @Override
    public final DescriptionItem getPlaylistItem(CloudLoadRequest cloudRequest)
            throws ModelException, PlaylistException {
        PlaylistDefinitionParameters parameters = new PlaylistDefinitionParameters();
        // Same one-element, newest-first query as for shares, but selected by playlist UID and
        // media type.
        parameters.setSpecificPlaylistUID(cloudRequest.getPlaylistUid());
        parameters.setCount(1);
        parameters.setStart(1);
        SortInfoDto sort = new SortInfoDto();
        sort.setField("versionCreated");
        sort.setSortType("desc");
        parameters.setSort(sort);
        String type = null;
        // The first true flag wins; when none is true, the type stays null and is set as null.
        if (cloudRequest.isImage()) {
            type = "image";
        } else if (cloudRequest.isVideo()) {
            type = "video";
        } else if (cloudRequest.isImageAndVideo()) {
            type = "image-video";
        }
        parameters.setType(type);
        return resolveDescriptionItem(cloudRequest, parameters);
    }


    private DescriptionItem resolveDescriptionItem(CloudLoadRequest cloudRequest, PlaylistDefinitionParameters parameters) throws ModelException, PlaylistException {
        DescriptionItem descriptionItem = null;
        // Returns null when the node is missing, reports a total count of 0, or has no elements;
        // otherwise only the first element is used.
        PlaylistNode playListNode = playlistManager.fetchNode(parameters, true);
        if (playListNode != null) {
            if (playListNode.getTotalCount() > 0) {
                List<PlaylistElement> playListElements = playListNode.getElements();
                if (playListElements.size() > 0) {
                    ShareResourcesQueryDto queryDto = new ShareResourcesQueryDto();
                    // Only a video request gets a video item; an image-video request gets an image
                    // item built from the same first element. The query DTO is new and empty.
                    descriptionItem = cloudRequest.isVideo()
                            ? descriptionFactory.createVideoDescriptionItem(queryDto, playListElements.get(0))
                            : descriptionFactory.createImageDescriptionItem(queryDto, playListElements.get(0));
                }
            }
        }
        return descriptionItem;
    }
}
