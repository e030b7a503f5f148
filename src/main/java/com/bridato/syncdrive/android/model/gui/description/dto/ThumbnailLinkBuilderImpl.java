package com.bridato.syncdrive.android.model.gui.description.dto;

import android.net.Uri;

import com.minonia.containers.builders.ThumbnailLinkBuilder;

/**
 * Builds the address of an item's thumbnail on the thumbnail host: the host, the thumbnail path,
 * then the user, the item and the size (and the kind, for a video) as query parameters.
 */
public class ThumbnailLinkBuilderImpl implements ThumbnailLinkBuilder {
    private final String host;
    private final String path;
    private final String userUid;
    private final String uri;
    private final int width;
    private final int height;
    private final MediaType mediaType;

    public ThumbnailLinkBuilderImpl(String accountPath, String host, String path, String authToken, String userAgent,
            String applicationId, String userUid, String uri, int width, int height, MediaType mediaType) {
        this.host = host == null ? "" : host;
        this.path = path == null ? "" : path;
        this.userUid = userUid == null ? "" : userUid;
        this.uri = uri;
        this.width = width;
        this.height = height;
        this.mediaType = mediaType;
    }

    /** The album-art form: base URL, user, thumbnail path, size and quality, format, service name. */
    public ThumbnailLinkBuilderImpl(String baseUrl, String userUid, String thumbnailPath, int size, int quality,
            String format, String serviceName, String uri, int width, int height, MediaType mediaType) {
        this(null, baseUrl, thumbnailPath, null, null, null, userUid, uri, width, height, mediaType);
    }

    /** The file-thumbnail form: server URL, client platform and version, thumbnail path, quality, format, API version. */
    public ThumbnailLinkBuilderImpl(String serverUrl, String platform, int clientVersion, String thumbnailPath,
            int quality, String format, int apiVersion, String uri, int width, int height, MediaType mediaType) {
        this(null, serverUrl, thumbnailPath, null, null, null, null, uri, width, height, mediaType);
    }

    @Override
    public String buildLink(String itemPath, int width, int height) {
        return host + path + "?uid=" + Uri.encode(userUid) + "&item=" + Uri.encode(itemPath) + "&w=" + width
                + "&h=" + height + (mediaType == MediaType.VIDEO ? "&kind=video" : "");
    }

    /** The link of the item this builder was made for, at its size. */
    public String getThumbnailLink(boolean encoded) {
        return buildLink(uri, width, height);
    }

    public static enum MediaType {
        PHOTO, VIDEO, AUDIO;
    }
}
