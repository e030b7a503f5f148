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

    /** The album update's arguments for adding one item to the group (see reposBundle). */
    public Bundle createItemBundle(DescriptionItem item, GroupDescriptionItem group, int deletedItemsIndex, int position,
            boolean delayedDismissDialog) {
        return albumBundle(java.util.Collections.singletonList(item), group, false, deletedItemsIndex, delayedDismissDialog);
    }
    /** The album update's arguments for adding repository paths to the group (see reposBundle). */
    public Bundle createReposBundle(String[] repos, GroupDescriptionItem group, int deletedItemsIndex, int existingItemCount,
            boolean delayedDismissDialog, boolean unused) {
        return reposBundle(repos == null ? new ArrayList<String>() : java.util.Arrays.asList(repos), group, false,
                deletedItemsIndex, delayedDismissDialog);
    }
    public Bundle createItemsBundle(List<DescriptionItem> items, GroupDescriptionItem group, int deletedItemsIndex, int position,
            boolean delayedDismissDialog) {
        return albumBundle(items, group, false, deletedItemsIndex, delayedDismissDialog);
    }
    /** The album update's arguments for removing one item from the group. */
    public Bundle createCollectionItemBundle(DescriptionItem item, GroupDescriptionItem group, int deletedItemsIndex, int position,
            boolean delayedDismissDialog) {
        return albumBundle(java.util.Collections.singletonList(item), group, true, deletedItemsIndex, delayedDismissDialog);
    }
    public Bundle createCollectionItemsBundle(ArrayList<DescriptionItem> items, GroupDescriptionItem group, int deletedItemsIndex,
            int position, boolean delayedDismissDialog) {
        return albumBundle(items, group, true, deletedItemsIndex, delayedDismissDialog);
    }
    /** The album update's arguments for the items' repository paths, and for one item what it shows of it. */
    private static Bundle albumBundle(List<DescriptionItem> items, GroupDescriptionItem group, boolean remove,
            int deletedItemsIndex, boolean delayedDismissDialog) {
        List<String> paths = new ArrayList<String>();
        for (DescriptionItem item : items) {
            paths.add(item.getRepoName() + ":" + item.getIdPathFile());
        }
        Bundle bundle = reposBundle(paths, group, remove, deletedItemsIndex, delayedDismissDialog);
        if (items.size() == 1) {
            DescriptionItem item = items.get(0);
            bundle.putString("updated_item_name", item.getFileName());
            bundle.putString("details_type", item.getFileType());
            bundle.putString("extension", item.getExtension());
            bundle.putString("content_token", item.getContentToken());
            if (item.getThumbnailUrl() != null) {
                bundle.putString("thumbnail_url", item.getThumbnailUrl());
                bundle.putInt("thumbnail_width", item.getThumbnailWidth());
                bundle.putInt("thumbnail_height", item.getThumbnailHeight());
            }
        }
        return bundle;
    }
    /**
     * The album update's arguments: the group's repository paths afterwards (the given ones added
     * after those it holds, none twice, or taken out), its name, uid and kind, and for the message
     * the count added and how many of those it held already.
     */
    private static Bundle reposBundle(List<String> repos, GroupDescriptionItem group, boolean remove,
            int deletedItemsIndex, boolean delayedDismissDialog) {
        java.util.LinkedHashSet<String> paths = new java.util.LinkedHashSet<String>();
        if (group.getReposPath() != null) {
            paths.addAll(group.getReposPath());
        }
        int existing = 0;
        for (String path : repos) {
            if (remove) {
                paths.remove(path);
            } else if (!paths.add(path)) {
                existing++;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putStringArray("repos_path", paths.toArray(new String[paths.size()]));
        bundle.putString("collection_name", group.getCollectionName());
        bundle.putString("group_number", group.getGroupUID());
        bundle.putString("item_type", group.getKeyOfGroupDescriptionItemType());
        bundle.putInt("deleted_items_index", deletedItemsIndex);
        bundle.putInt("existing_item_count", existing);
        bundle.putInt("updated_item_count", remove ? 0 : repos.size());
        bundle.putBoolean("delayed_dismiss_dialog", delayedDismissDialog);
        return bundle;
    }
    /** The delete action's arguments for several items: each one's path and whether it is a folder. */
    public Bundle createDeleteItemsBundle(ArrayList<DescriptionItem> items, boolean delayedDismissDialog) {
        ArrayList<FileMetadata> files = new ArrayList<FileMetadata>();
        for (DescriptionItem item : items) {
            files.add(new FileMetadata(item.getIdPathFile(),
                    item instanceof com.minonia.containers.FolderDescriptionItem ? "BROWSE FOLDER" : item.getFileType()));
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("myfiles_serializable", files);
        bundle.putInt("list item count", files.size());
        bundle.putBoolean("delayed_dismiss_dialog", delayedDismissDialog);
        return bundle;
    }
    /** The download action's arguments for one cloud item (MODE 1): where it is, what it is, its size and name. */
    public Bundle createDownloadBundle(DescriptionItem item) {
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
    /** The viewers' name for createCollectionItemBundle: the item leaves the group. */
    public Bundle createBundle(DescriptionItem item, GroupDescriptionItem group, int listItemCount, int position,
            boolean delayedDismissDialog) {
        return createCollectionItemBundle(item, group, 0, position, delayedDismissDialog);
    }
    /** The favourite action's arguments: whether its progress dialog closes only after the result is shown. */
    public static Bundle createBundle(boolean delayedDismissDialog) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("delayed_dismiss_dialog", delayedDismissDialog);
        return bundle;
    }
    /** The album art header's name for buildDownloadBundle. */
    public static Bundle createBundle(DescriptionItem item, String path) {
        return buildDownloadBundle(item, path);
    }
    /** The download of a song (a MIDI file is fetched before it plays). */
    public Bundle buildItemBundle(SongDescriptionItem song) {
        return createDownloadBundle(song);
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
    /** The music player's name for buildDownloadBundle. */
    public static Bundle createPathBundle(SongDescriptionItem song, String path) {
        return buildDownloadBundle(song, path);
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
