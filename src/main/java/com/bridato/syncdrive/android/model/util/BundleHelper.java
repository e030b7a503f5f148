package com.bridato.syncdrive.android.model.util;

import android.os.Bundle;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.GroupDescriptionItem;
import com.minonia.containers.SongDescriptionItem;
import java.util.ArrayList;
import java.util.List;

public class BundleHelper {
    @javax.inject.Inject
    public BundleHelper() {
    }

    public Bundle createItemBundle(DescriptionItem arg0, GroupDescriptionItem arg1, int arg2, int arg3, boolean arg4) {
        return null;
    }
    /**
     * The album update's arguments for adding repository paths to the group: the album's paths
     * afterwards (the given ones after those it holds, none twice), its name, uid and kind, and
     * the counts its message shows.
     */
    public Bundle createReposBundle(String[] repos, GroupDescriptionItem group, int deletedItemsIndex, int existingItemCount,
            boolean delayedDismissDialog, boolean unused) {
        java.util.LinkedHashSet<String> paths = new java.util.LinkedHashSet<String>();
        if (group.getReposPath() != null) {
            paths.addAll(group.getReposPath());
        }
        if (repos != null) {
            paths.addAll(java.util.Arrays.asList(repos));
        }
        Bundle bundle = new Bundle();
        bundle.putStringArray("repos_path", paths.toArray(new String[paths.size()]));
        bundle.putString("collection_name", group.getCollectionName());
        bundle.putString("group_number", group.getGroupUID());
        bundle.putString("item_type", group.getKeyOfGroupDescriptionItemType());
        bundle.putInt("deleted_items_index", deletedItemsIndex);
        bundle.putInt("existing_item_count", existingItemCount);
        bundle.putInt("updated_item_count", existingItemCount + (repos == null ? 0 : repos.length));
        bundle.putBoolean("delayed_dismiss_dialog", delayedDismissDialog);
        return bundle;
    }
    public Bundle createItemsBundle(List<DescriptionItem> arg0, GroupDescriptionItem arg1, int arg2, int arg3, boolean arg4) {
        return null;
    }
    public Bundle createCollectionItemBundle(DescriptionItem arg0, GroupDescriptionItem arg1, int arg2, int arg3, boolean arg4) {
        return null;
    }
    public Bundle createCollectionItemsBundle(ArrayList<DescriptionItem> arg0, GroupDescriptionItem arg1, int arg2, int arg3, boolean arg4) {
        return null;
    }
    public Bundle createDeleteItemsBundle(ArrayList<DescriptionItem> arg0, boolean arg1) {
        return null;
    }
    /** The download action's arguments for one cloud item (MODE 1): where it is, what it is, its size and name. */
    public Bundle a(DescriptionItem item) {
        Bundle bundle = new Bundle();
        bundle.putInt("MODE", 1);
        bundle.putString("path", item.getDownloadUrl() != null ? item.getDownloadUrl() : item.getIdPathFile());
        bundle.putString("item_type", item.getFileType());
        bundle.putString("content_token", item.getContentToken());
        bundle.putString("path_transcoded", item.getTranscodedPath());
        bundle.putLong("size", item.getContentType() != null ? item.getContentType().getSize() : item.getFileSize());
        bundle.putString("title", item.getFileName());
        bundle.putString("name", item.getFileName());
        bundle.putString("share_uid", item.getShareUid());
        bundle.putString("server", item.getServer());
        return bundle;
    }
    public Bundle createBundle(DescriptionItem arg0, GroupDescriptionItem arg1, int arg2, int arg3, boolean arg4) {
        return null;
    }
    /** The favourite action's arguments: whether its progress dialog closes only after the result is shown. */
    public static Bundle createBundle(boolean delayedDismissDialog) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("delayed_dismiss_dialog", delayedDismissDialog);
        return bundle;
    }
    public static Bundle createBundle(DescriptionItem arg0, String arg1) {
        return null;
    }
    /** The download of a song (a MIDI file is fetched before it plays). */
    public Bundle buildItemBundle(SongDescriptionItem song) {
        return a(song);
    }
    /** The download of the picture at path (a song's album art), cached under the item's name. */
    public static Bundle buildDownloadBundle(DescriptionItem item, String path) {
        Bundle bundle = new Bundle();
        bundle.putString("item_type", "PICTURE");
        bundle.putString("path", path);
        bundle.putString("name", item.getFileName());
        bundle.putString("content_token", item.getContentToken());
        bundle.putBoolean("download_preview", true);
        return bundle;
    }
    public static Bundle createPathBundle(SongDescriptionItem arg0, String arg1) {
        return null;
    }
    /** The update-info action's arguments for a song. */
    public Bundle buildActionBundle(SongDescriptionItem song, int mode, boolean isFolder, String fileType) {
        return createDetailsBundle(song, mode, isFolder, fileType);
    }
    /**
     * The arguments of the details and update-info actions for one item: MODE (1 remote, 2 local),
     * its type (a folder browses as "BROWSE FOLDER"), path, name and where it lives.
     */
    public static Bundle createDetailsBundle(DescriptionItem item, int mode, boolean isFolder, String fileType) {
        Bundle bundle = new Bundle();
        bundle.putInt("MODE", mode);
        bundle.putString("item_type", isFolder ? "BROWSE FOLDER" : fileType);
        bundle.putString("path", isFolder ? item.getParentPath() : item.getIdPathFile());
        bundle.putString("name", item.getFileName());
        bundle.putString("mime_type", item.getMimeType());
        bundle.putString("extension", item.getExtension());
        bundle.putString("repository", item.getRepoName());
        bundle.putString("content_token", item.getContentToken());
        bundle.putString("share_uid", item.getShareUid());
        bundle.putString("server", item.getServer());
        return bundle;
    }
    /** The delete action's arguments for one item of a list of the given type (see createMediaBundle). */
    public Bundle createDeleteBundle(DescriptionItem item, Object typeOfItem, int selectedIndex, boolean withThumbnail) {
        return createMediaBundle(item, typeOfItem == null ? null : typeOfItem.toString(), selectedIndex, withThumbnail);
    }
    /** The viewers' name for createDetailsBundle. */
    public static Bundle createBundle(DescriptionItem item, int mode, boolean isFolder, String fileType) {
        return createDetailsBundle(item, mode, isFolder, fileType);
    }
    /** The picture viewer's name for createMediaBundle. */
    public Bundle createItemBundle(DescriptionItem item, String mediaType, int totalCount, boolean withThumbnail) {
        return createMediaBundle(item, mediaType, totalCount, withThumbnail);
    }
    /**
     * The delete action's arguments for one item (of a list of totalCount): its path and type, and
     * for the confirmation its name, size and thumbnail (the thumbnail only when withThumbnail).
     */
    public Bundle createMediaBundle(DescriptionItem item, String mediaType, int totalCount, boolean withThumbnail) {
        Bundle bundle = new Bundle();
        bundle.putString("path", item.getIdPathFile());
        bundle.putString("item_type", mediaType);
        bundle.putString("item_type_reporting", mediaType);
        bundle.putString("name", item.getFileName());
        bundle.putString("extension", item.getExtension());
        bundle.putString("repository", item.getRepoName());
        bundle.putString("parent_path", item.getParentPath());
        bundle.putString("content_token", item.getContentToken());
        bundle.putLong("item_size", item.getFileSize());
        if (withThumbnail && item.getThumbnailUrl() != null) {
            bundle.putString("thumbnail_url", item.getThumbnailUrl());
            bundle.putInt("thumbnail_width", item.getThumbnailWidth());
            bundle.putInt("thumbnail_height", item.getThumbnailHeight());
        }
        return bundle;
    }
}
