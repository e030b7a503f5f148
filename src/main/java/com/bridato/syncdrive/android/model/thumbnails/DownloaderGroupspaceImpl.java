/*
 * Thumbnail downloader that inherits all of DownloaderImpl except how a single HTTP request is
 * executed. Its executeRequest sends the request exactly once. Unlike the base version, it does
 * not release the response and reauthenticate on 401 or 403. Such a response goes back to
 * downloadThumbnail, which releases it and throws. A 400 response is still recorded in the shared
 * ThumbnailRetryHash for that URL.
 */
package com.bridato.syncdrive.android.model.thumbnails;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.minonia.android.transport.http.HttpRequestData;
import com.minonia.android.transport.http.HttpResponseData;
import com.minonia.android.vault.playlists.PlaylistManager;
import com.minonia.auth.AuthModelException;
import com.minonia.auth.AuthenticationManager;
import com.minonia.thumbnails.ThumbnailRetryHash;
import com.minonia.util.Log;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DownloaderGroupspaceImpl extends DownloaderImpl {

    @Inject
    public DownloaderGroupspaceImpl(Log log, ApiConfigManager apiConfigManager, AuthenticationManager authenticationManager,
                                    OfflineModeManager offlineModeManager, ThumbnailHttpRequest thumbnailHttpRequest,
                                    ThumbnailRetryHash retryHash, PlaylistManager playlistManager, RemoteDescriptionFactory descriptionFactory) {
        // All collaborators go to the base class; this class adds no state of its own.
        super(log, apiConfigManager, authenticationManager, offlineModeManager, thumbnailHttpRequest, retryHash,
                playlistManager, descriptionFactory);
    }

    @Override
    protected final HttpResponseData executeRequest(String url, HttpRequestData httpRequestData)
            throws AuthModelException, IOException {
        // do not logout & login again here
        HttpResponseData response = thumbnailHttpRequest.execute(httpRequestData);
        // The check before recording means a URL already marked for 400 is not recorded again; the
        // response is returned unchanged either way.
        if ((response.getStatusCode() == 400) && !retryHash.hasRetryFailure(url, 400)) {
            retryHash.recordRetryFailure(url, 400);
        }
        return response;
    }
}
