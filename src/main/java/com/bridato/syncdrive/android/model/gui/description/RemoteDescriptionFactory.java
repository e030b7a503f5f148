package com.bridato.syncdrive.android.model.gui.description;

import com.bridato.syncdrive.android.model.gui.description.dto.query.ShareResourcesQueryDto;
import com.bridato.syncdrive.android.model.util.sync.BackupAdapter;
import com.minonia.android.vault.playlists.dv.api.PlaylistDefinition;
import com.minonia.android.vault.playlists.dv.api.PlaylistElement;
import com.minonia.android.vault.sync.dv.api.FileNode;
import com.minonia.android.vault.sync.dv.api.FolderNode;
import com.minonia.cloudshare.api.dto.CsDtoBuilder;
import com.minonia.cloudshare.containers.ShareDescriptionItem;
import com.minonia.cloudshare.containers.ShareResourceDescriptionItem;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.SongGroupsDescriptionItem;
import com.minonia.containers.detail.DetailDescriptionItem;

public class RemoteDescriptionFactory {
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
    public DescriptionItem create(String arg0, ShareResourceDescriptionItem arg1, CsDtoBuilder arg2) {
        return null;
    }
    public Object createDescription(String arg0, ShareResourceDescriptionItem arg1, Object arg2) {
        return null;
    }
    public DescriptionItem a(ShareDescriptionItem arg0, ShareResourceDescriptionItem arg1, CsDtoBuilder arg2) {
        return null;
    }
    public DescriptionItem b(String arg0, ShareResourceDescriptionItem arg1, CsDtoBuilder arg2) {
        return null;
    }
}
