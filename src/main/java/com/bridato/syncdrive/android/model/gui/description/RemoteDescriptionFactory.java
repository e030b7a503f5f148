package com.bridato.syncdrive.android.model.gui.description;

import com.bridato.syncdrive.android.model.gui.description.dto.query.ShareResourcesQueryDto;
import com.minonia.android.vault.playlists.dv.api.PlaylistDefinition;
import com.minonia.android.vault.playlists.dv.api.PlaylistElement;
import com.minonia.android.vault.sync.dv.api.FileNode;
import com.minonia.android.vault.sync.dv.api.FolderNode;
import com.minonia.cloudshare.api.dto.CsDtoBuilder;
import com.minonia.cloudshare.containers.ShareDescriptionItem;
import com.minonia.cloudshare.containers.ShareResourceDescriptionItem;

public class RemoteDescriptionFactory {
    public void createDescriptionItem(PlaylistDefinition arg0) {
        
    }
    public Object createVideoDescriptionItem(ShareResourcesQueryDto arg0, PlaylistElement arg1) {
        return null;
    }
    public Object createImageDescriptionItem(ShareResourcesQueryDto arg0, PlaylistElement arg1) {
        return null;
    }
    public Object createFolderItem(FolderNode arg0) {
        return null;
    }
    public Object createSongItem(FileNode arg0) {
        return null;
    }
    public Object createMovieItem(FileNode arg0) {
        return null;
    }
    public Object createPictureItem(FileNode arg0) {
        return null;
    }
    public Object createDocumentItem(FileNode arg0) {
        return null;
    }
    public Object createFileItem(FileNode arg0, boolean arg1) {
        return null;
    }
    public Object createFolderDetail(FolderNode arg0) {
        return null;
    }
    public Object createPictureDetail(FileNode arg0) {
        return null;
    }
    public Object createSongDetail(FileNode arg0) {
        return null;
    }
    public Object createMovieDetail(FileNode arg0) {
        return null;
    }
    public String resolveMimeType(FileNode arg0) {
        return null;
    }
    public Object createDocumentDetail(FileNode arg0) {
        return null;
    }
    public Object createGenericFileDetail(FileNode arg0) {
        return null;
    }
    public Object createImageDescription(FileNode arg0) {
        return null;
    }
    public Object createMovieDescription(FileNode arg0) {
        return null;
    }
    public Object create(String arg0, ShareResourceDescriptionItem arg1, CsDtoBuilder arg2) {
        return null;
    }
    public Object createDescription(String arg0, ShareResourceDescriptionItem arg1, Object arg2) {
        return null;
    }
    public Object a(ShareDescriptionItem arg0, ShareResourceDescriptionItem arg1, CsDtoBuilder arg2) {
        return null;
    }
    public Object b(String arg0, ShareResourceDescriptionItem arg1, CsDtoBuilder arg2) {
        return null;
    }
}
