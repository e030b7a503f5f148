/*
 * Builds thumbnail addresses for shared resources. When the share gives a thumbnail href,
 * buildLink uses it, prefixes the DV server when the href holds no scheme, and adds the size;
 * without an href it falls back to the parent's host, path and query form.
 */
package com.bridato.syncdrive.android.model.gui.description.dto;


/** The thumbnail address of a shared resource: its own "thumbnail" link when it has one. */
public class ShareThumbnailLinkBuilder extends ThumbnailLinkBuilderImpl {
    private final String dvServerUrl;
    private final String thumbnailHref;

    public ShareThumbnailLinkBuilder(String thumbnailServerUrl, String dvServerUrl, String dvContextPath, String userUid,
            String thumbnailPath, String thumbnailQuery, String thumbnailFormat, String thumbnailHref,
            String contentToken, int width, int height, MediaType mediaType) {
        // The parent gets the thumbnail server as its host and the content token as its item,
        // which getThumbnailLink passes to buildLink.
        super(null, thumbnailServerUrl, thumbnailPath, null, null, null, userUid, contentToken, width, height, mediaType);
        this.dvServerUrl = dvServerUrl == null ? "" : dvServerUrl;
        this.thumbnailHref = thumbnailHref;
    }

    @Override
    public String buildLink(String itemPath, int width, int height) {
        if (thumbnailHref == null || thumbnailHref.isEmpty()) {
            return super.buildLink(itemPath, width, height);
        }
        String link = thumbnailHref.contains("://") ? thumbnailHref : dvServerUrl + thumbnailHref;
        return link + (link.contains("?") ? "&" : "?") + "w=" + width + "&h=" + height;
    }
}
