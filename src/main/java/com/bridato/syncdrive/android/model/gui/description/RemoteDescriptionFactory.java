package com.bridato.syncdrive.android.model.gui.description;

import javax.inject.Inject;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ShareResourcesQueryDto;
import com.bridato.syncdrive.android.model.util.sync.BackupAdapter;
import com.minonia.android.vault.playlists.dv.api.PlaylistDefinition;
import com.minonia.android.vault.playlists.dv.api.PlaylistElement;
import com.minonia.android.vault.sync.dv.api.FileNode;
import com.minonia.android.vault.sync.dv.api.FolderNode;
import com.minonia.cloudshare.api.dto.CsDtoBuilder;
import com.minonia.cloudshare.api.dto.Link;
import com.minonia.cloudshare.containers.ShareDescriptionItem;
import com.minonia.cloudshare.containers.ShareResourceDescriptionItem;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.DocumentDescriptionItem;
import com.minonia.containers.FolderDescriptionItem;
import com.minonia.containers.GroupDescriptionItem;
import com.minonia.containers.MovieDescriptionItem;
import com.minonia.containers.PictureDescriptionItem;
import com.minonia.containers.SongDescriptionItem;
import com.minonia.containers.detail.DetailDescriptionItem;
import com.minonia.containers.detail.DocumentDetailDescriptionItem;
import com.minonia.containers.detail.FolderDetailDescriptionItem;
import com.minonia.containers.detail.MovieDetailDescriptionItem;
import com.minonia.containers.detail.NotSupportedDetailDescriptionItem;
import com.minonia.containers.detail.PictureDetailDescriptionItem;
import com.minonia.containers.detail.SongDetailDescriptionItem;

public class RemoteDescriptionFactory {

    @Inject
    public RemoteDescriptionFactory() {
    }
    /** The album or playlist of a definition (the home screen's rows), as the albums and playlists lists make it. */
    public GroupDescriptionItem createDescriptionItem(PlaylistDefinition definition) {
        return com.bridato.syncdrive.android.model.workers.PlaylistQueryController.group(definition.getType(), definition);
    }
    public DescriptionItem createVideoDescriptionItem(ShareResourcesQueryDto queryDto, PlaylistElement element) {
        return null;
    }
    public DescriptionItem createImageDescriptionItem(ShareResourcesQueryDto queryDto, PlaylistElement element) {
        return null;
    }
    /** A folder of a listing (mode 1: a tap goes down into it); its id path is where it lies. */
    public DescriptionItem createFolderItem(FolderNode node) {
        FolderDescriptionItem item = new FolderDescriptionItem(1);
        String parent = node.getParentPath() == null ? "/" : node.getParentPath().getPath();
        item.setFileName(node.getName());
        item.setTitle(node.getName());
        item.setDisplayedTitle(node.getName());
        item.setParentPath(parent);
        item.setIdPathFile(childPath(parent, node.getName()));
        item.setRepoName(node.getRepository());
        item.setCreationDate(node.getLastModified());
        return item;
    }
    public DescriptionItem createSongItem(FileNode node) {
        DescriptionItem item = fill(new SongDescriptionItem(), node, "SONG");
        if (node.getTitle() != null) {
            item.setDisplayedTitle(node.getTitle());
        }
        item.setAuthor(node.getArtist());
        return item;
    }
    public DescriptionItem createMovieItem(FileNode node) {
        return fill(new MovieDescriptionItem(), node, "MOVIE");
    }
    public DescriptionItem createPictureItem(FileNode node) {
        return fill(new PictureDescriptionItem(), node, "PICTURE");
    }
    public DescriptionItem createDocumentItem(FileNode node) {
        return fill(new DocumentDescriptionItem(), node, "DOCUMENT");
    }
    /** The item of any file: a picture, movie, song or document by its mime type. */
    public DescriptionItem createFileItem(FileNode node, boolean unused) {
        String type = resolveMimeType(node);
        if (type.startsWith("image/")) {
            return createPictureItem(node);
        } else if (type.startsWith("video/")) {
            return createMovieItem(node);
        } else if (type.startsWith("audio/")) {
            return createSongItem(node);
        }
        return createDocumentItem(node);
    }
    /**
     * What a file item of the cloud shows and acts on: its name, path, kind (the item type its
     * actions are asked for), mime type, size, dates and content.
     */
    private DescriptionItem fill(DescriptionItem item, FileNode node, String kind) {
        String parent = node.getParentPath() == null ? "/" : node.getParentPath().getPath();
        item.setFileName(node.getName());
        item.setTitle(node.getName());
        item.setDisplayedTitle(node.getName());
        item.setParentPath(parent);
        item.setIdPathFile(childPath(parent, node.getName()));
        // Content is fetched by its path in the repository (RemoteFileManager.downloadFile).
        item.setDownloadUrl(item.getIdPathFile());
        item.setRepoName(node.getRepository());
        item.setContentToken(node.getContentToken());
        // Its content streams by its link (linkFound, which the viewers and lists read) unless the
        // cloud holds it in a format that isn't played (UNSUPPORTED, no transcoded copy).
        item.setLinkFound(!com.minonia.containers.ContentPermission.Detail.UNSUPPORTED.name().equals(node.getContentPermissionsDetail()));
        for (com.minonia.containers.Link link : node.getLinks() == null ? java.util.Collections.<com.minonia.containers.Link>emptyList() : node.getLinks()) {
            if ("preview".equals(link.getRel())) {
                item.setThumbnailUrl(link.getHref(), 0, 0); // the preview the server serves
            }
        }
        if (node.getId() != null && node.getId().matches("\\d+")) {
            item.setId(Long.parseLong(node.getId()));
        }
        item.setExtension(node.getExtension());
        item.setMimeType(resolveMimeType(node));
        item.setFileType(kind);
        item.setFileSize(node.getSize());
        item.setContentType(new com.minonia.containers.ContentType(item.getMimeType(), node.getSize()));
        item.setCreationDate(node.getLastModified());
        item.setCaptureDate(node.getTimelineDate() != null ? node.getTimelineDate() : node.getLastModified());
        item.setFavorite(node.isFavorite());
        item.setWidth(parseInt(node.getWidth()));
        item.setHeight(parseInt(node.getHeight()));
        return item;
    }
    private static String childPath(String parent, String name) {
        return (parent.endsWith("/") ? parent : parent + "/") + name;
    }
    private static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    /** The item of a file node as the offline manager enqueues it. */
    public DescriptionItem createDescriptionItem(FileNode node) {
        return createFileItem(node, false);
    }
    /** The details of a folder: its name, date and how many entries it holds. */
    public DetailDescriptionItem createFolderDetail(FolderNode node) {
        FolderDetailDescriptionItem detail = new FolderDetailDescriptionItem();
        detail.setDescriptionItem(createFolderItem(node));
        detail.setTitle(node.getName());
        detail.setDate(node.getLastModified());
        detail.setItemCount(node.getTotalCount());
        return detail;
    }
    public DetailDescriptionItem createPictureDetail(FileNode node) {
        return fillPictureDetail(new PictureDetailDescriptionItem(), createPictureItem(node), node);
    }
    /** A picture's or a movie's details: name, dates and resolution. */
    private static <T extends PictureDetailDescriptionItem> T fillPictureDetail(T detail, DescriptionItem item, FileNode node) {
        detail.setDescriptionItem(item);
        detail.setTitle(node.getName());
        detail.setCreationDate(node.getCaptureDate() != null ? node.getCaptureDate() : node.getLastModified());
        detail.setLastModifiedDate(node.getLastModified());
        detail.setResolution(node.getWidth() != null && node.getHeight() != null ? node.getWidth() + "x" + node.getHeight() : null);
        return detail;
    }
    public DetailDescriptionItem createSongDetail(FileNode node) {
        SongDetailDescriptionItem detail = new SongDetailDescriptionItem();
        detail.setDescriptionItem(createSongItem(node));
        detail.setTitle(node.getName());
        detail.setTrackTitle(node.getTitle());
        detail.setArtist(node.getArtist());
        detail.setAlbum(node.getAlbum());
        detail.setGenre(node.getGenre());
        detail.setDuration(node.getDuration());
        return detail;
    }
    public DetailDescriptionItem createMovieDetail(FileNode node) {
        MovieDetailDescriptionItem detail = fillPictureDetail(new MovieDetailDescriptionItem(), createMovieItem(node), node);
        detail.setDuration(node.getDuration());
        return detail;
    }
    /** The file's mime type, else the one its extension names, else application/octet-stream. */
    public String resolveMimeType(FileNode node) {
        if (node.getMimeType() != null && !node.getMimeType().isEmpty()) {
            return node.getMimeType();
        }
        return mimeTypeOf(node.getExtension(), node.getName());
    }
    private static String mimeTypeOf(String fileExtension, String name) {
        String extension = fileExtension != null ? fileExtension
                : name != null && name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
        String type = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return type != null ? type : "application/octet-stream";
    }
    public DetailDescriptionItem createDocumentDetail(FileNode node) {
        return fillDocumentDetail(new DocumentDetailDescriptionItem(), node);
    }
    /** The details of a file of no known document type: its name, date and size. */
    public DetailDescriptionItem createGenericFileDetail(FileNode node) {
        return fillDocumentDetail(new NotSupportedDetailDescriptionItem(), node);
    }
    private DetailDescriptionItem fillDocumentDetail(DocumentDetailDescriptionItem detail, FileNode node) {
        detail.setDescriptionItem(createDocumentItem(node));
        detail.setTitle(node.getName());
        detail.setLastModifiedDate(node.getLastModified());
        return detail;
    }
    public Object createImageDescription(FileNode node) {
        return null;
    }
    public Object createMovieDescription(FileNode node) {
        return null;
    }
    /** The item a viewer opens for one file resource of the share shareUid. */
    public DescriptionItem create(String shareUid, ShareResourceDescriptionItem resource, CsDtoBuilder builder)
            throws ModelException {
        if (resource == null || !"file".equalsIgnoreCase(resource.getType())) {
            throw new ModelException("err_unsupported", "Not a file resource");
        }
        DescriptionItem item;
        if ("image".equalsIgnoreCase(resource.getSubType())) {
            item = new PictureDescriptionItem();
        } else if ("video".equalsIgnoreCase(resource.getSubType())) {
            item = new MovieDescriptionItem();
        } else if ("audio".equalsIgnoreCase(resource.getSubType())) {
            item = new SongDescriptionItem();
        } else {
            item = new DocumentDescriptionItem();
        }
        shareItem(item, shareUid, resource, false);
        // Its content type is the one its name tells (the viewers and openers go by it).
        item.setMimeType(mimeTypeOf(resource.getExtension(), resource.getName()));
        item.setFileSize(resource.getSize());
        item.setContentType(new com.minonia.containers.ContentType(item.getMimeType(), resource.getSize()));
        return item;
    }
    public Object createDescription(String shareUid, ShareResourceDescriptionItem resource, Object builder)
            throws ModelException {
        return create(shareUid, resource, null);
    }
    /** The item of a single file resource of the share. */
    public DescriptionItem createForShare(ShareDescriptionItem share, ShareResourceDescriptionItem resource, CsDtoBuilder builder)
            throws ModelException {
        return create(share.getContentToken(), resource, builder);
    }
    /** The item of a shared folder, located by the resource's location in the share. */
    public DescriptionItem createFolder(String shareUid, ShareResourceDescriptionItem resource) {
        return shareItem(new FolderDescriptionItem(0), shareUid, resource, false);
    }
    /** The item of a shared playlist (album), located by the resource's location in the share. */
    public DescriptionItem createPlaylist(String shareUid, ShareResourceDescriptionItem resource, CsDtoBuilder builder) {
        return shareItem(new GroupDescriptionItem(), shareUid, resource, true);
    }
    /** The server holding the resource's content: the href of its "dvx" link, or null. */
    public String getServer(ShareResourceDescriptionItem resource, boolean playlist) {
        if (resource.getLinks() != null) {
            for (Link link : resource.getLinks()) {
                if ("dvx".equals(link.getRel())) {
                    return link.getHref();
                }
            }
        }
        return null;
    }
    private DescriptionItem shareItem(DescriptionItem item, String shareUid, ShareResourceDescriptionItem resource,
            boolean playlist) {
        item.setShareUid(shareUid);
        item.setShareLocation(resource.getLocation());
        item.setServer(getServer(resource, playlist));
        item.setDvServer(getServer(resource, playlist));
        item.setContentToken(resource.getResourceId());
        item.setFileName(resource.getName());
        item.setTitle(resource.getName());
        item.setExtension(resource.getExtension());
        return item;
    }
}
