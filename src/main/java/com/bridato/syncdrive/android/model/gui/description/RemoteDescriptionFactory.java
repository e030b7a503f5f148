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
import com.minonia.containers.SongGroupsDescriptionItem;
import com.minonia.containers.detail.DetailDescriptionItem;

public class RemoteDescriptionFactory {

    @Inject
    public RemoteDescriptionFactory() {
    }
    public SongGroupsDescriptionItem createDescriptionItem(PlaylistDefinition arg0) {
        return null;
    }
    public DescriptionItem createVideoDescriptionItem(ShareResourcesQueryDto arg0, PlaylistElement arg1) {
        return null;
    }
    public DescriptionItem createImageDescriptionItem(ShareResourcesQueryDto arg0, PlaylistElement arg1) {
        return null;
    }
    public DescriptionItem createFolderItem(FolderNode arg0) {
        return null;
    }
    public DescriptionItem createSongItem(FileNode arg0) {
        return null;
    }
    public DescriptionItem createMovieItem(FileNode arg0) {
        return null;
    }
    public DescriptionItem createPictureItem(FileNode arg0) {
        return null;
    }
    public DescriptionItem createDocumentItem(FileNode arg0) {
        return null;
    }
    /** The item of a file node as the offline manager enqueues it. */
    public DescriptionItem createDescriptionItem(FileNode node) {
        return createFileItem(node, false);
    }
    public DescriptionItem createFileItem(FileNode arg0, boolean arg1) {
        return null;
    }
    public DetailDescriptionItem createFolderDetail(FolderNode arg0) {
        return null;
    }
    public DetailDescriptionItem createPictureDetail(FileNode arg0) {
        return null;
    }
    public DetailDescriptionItem createSongDetail(FileNode arg0) {
        return null;
    }
    public DetailDescriptionItem createMovieDetail(FileNode arg0) {
        return null;
    }
    public String resolveMimeType(FileNode arg0) {
        return null;
    }
    public DetailDescriptionItem createDocumentDetail(FileNode arg0) {
        return null;
    }
    public DetailDescriptionItem createGenericFileDetail(FileNode arg0) {
        return null;
    }
    public Object createImageDescription(FileNode arg0) {
        return null;
    }
    public Object createMovieDescription(FileNode arg0) {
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
        return shareItem(item, shareUid, resource, false);
    }
    public Object createDescription(String shareUid, ShareResourceDescriptionItem resource, Object builder)
            throws ModelException {
        return create(shareUid, resource, null);
    }
    /** The item of a single file resource of the share. */
    public DescriptionItem a(ShareDescriptionItem share, ShareResourceDescriptionItem resource, CsDtoBuilder builder)
            throws ModelException {
        return create(share.getContentToken(), resource, builder);
    }
    /** The item of a shared folder, located by the resource's location in the share. */
    public DescriptionItem a(String shareUid, ShareResourceDescriptionItem resource) {
        return shareItem(new FolderDescriptionItem(0), shareUid, resource, false);
    }
    /** The item of a shared playlist (album), located by the resource's location in the share. */
    public DescriptionItem b(String shareUid, ShareResourceDescriptionItem resource, CsDtoBuilder builder) {
        return shareItem(new GroupDescriptionItem(), shareUid, resource, true);
    }
    /** The server holding the resource's content: the href of its "dvx" link, or null. */
    public String a(ShareResourceDescriptionItem resource, boolean playlist) {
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
        item.setServer(a(resource, playlist));
        item.setDvServer(a(resource, playlist));
        item.setContentToken(resource.getUid());
        item.setFileName(resource.getName());
        item.setTitle(resource.getName());
        item.setExtension(resource.getExtension());
        return item;
    }
}
