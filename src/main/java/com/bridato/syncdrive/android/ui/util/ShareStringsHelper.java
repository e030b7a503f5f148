/*
 * Turns a share resource group into a localized label carrying the group's count, using the
 * injected Context for string lookup and CsDtoBuilder's static type tests to choose which string.
 */
package com.bridato.syncdrive.android.ui.util;

import android.content.Context;

import com.bridato.syncdrive.android.ui.R;
import com.minonia.cloudshare.api.dto.CsDtoBuilder;
import com.minonia.cloudshare.api.dto.ResourceGroup;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ShareStringsHelper {
    private final Context context;
    private final CsDtoBuilder dtoBuilder;
    
    @Inject
    public ShareStringsHelper(Context context, CsDtoBuilder dtoBuilder) {
        this.context = context;
        this.dtoBuilder = dtoBuilder;
    }
    
    
    /**
     * Tests the group against each type in a fixed order and formats the first matching string
     * with the group's count, so if a group passed more than one test the earliest branch would
     * win. Returns "" for a null group and for a group matching none of the tests, so callers get
     * a non-null string either way. Example: an album group with count 3 yields share_label_albums
     * formatted with 3.
     */
    public final String getResourceGroupLabel(ResourceGroup resourceGroup) {
        String resourceGroupLabel = "";
        if (resourceGroup != null) {
            if (CsDtoBuilder.isAlbumGroup(resourceGroup)) {
                // The count appears only if the string resource contains a placeholder for it;
                // extra format arguments are ignored.
                resourceGroupLabel = context.getString(R.string.share_label_albums, resourceGroup.getCount());
            } else if (CsDtoBuilder.isFolderGroup(resourceGroup)) {
                resourceGroupLabel = context.getString(R.string.share_label_folders, resourceGroup.getCount());
            } else if (CsDtoBuilder.isPlaylistGroup(resourceGroup)) {
                resourceGroupLabel = context.getString(R.string.share_label_playlists, resourceGroup.getCount());
            } else if (CsDtoBuilder.isVideoGroup(resourceGroup)) {
                resourceGroupLabel = context.getString(R.string.share_label_videos, resourceGroup.getCount());
            } else if (CsDtoBuilder.isMixedGroup(resourceGroup)) {
                resourceGroupLabel = context.getString(R.string.share_label_mixed, resourceGroup.getCount());
            } else if (CsDtoBuilder.isDocumentGroup(resourceGroup)) {
                resourceGroupLabel = context.getString(R.string.share_label_documents, resourceGroup.getCount());
            } else if (CsDtoBuilder.isFileGroup(resourceGroup)) {
                resourceGroupLabel = context.getString(R.string.share_label_files, resourceGroup.getCount());
            } else if (CsDtoBuilder.isPhotoGroup(resourceGroup)) {
                resourceGroupLabel = context.getString(R.string.share_label_photos, resourceGroup.getCount());
            } else if (CsDtoBuilder.isSongGroup(resourceGroup)) {
                resourceGroupLabel = context.getString(R.string.share_label_songs, resourceGroup.getCount());
            } else if (CsDtoBuilder.isOtherGroup(resourceGroup)) {
                resourceGroupLabel = context.getString(R.string.share_label_other, resourceGroup.getCount());
            } 
        }
        return resourceGroupLabel;
    }
}
