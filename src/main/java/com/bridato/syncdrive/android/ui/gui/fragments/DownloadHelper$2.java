/*
 * Worker-thread task created by DownloadHelper.startDownloadTask that turns one download request
 * into a flat list of items and passes it to the helper's download path. At most one of four
 * sources is used, checked in this order: a query, a list of group items, a share, or a plain item
 * list. Each fetch goes through the helper's controllers and is wrapped in startProgress and
 * postProgress, which post to the helper's main-thread handler. deliverItems holds the static
 * DownloadHelper.downloadLock while it filters the list, takes one queue sequence for the batch
 * and starts each item through helper.startDownload.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.app.Notification;
import android.text.TextUtils;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.QueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ShareResourcesQueryDto;
import com.bridato.syncdrive.android.model.workers.FileControllerImpl;
import com.bridato.syncdrive.android.ui.R;
import com.minonia.android.vault.sync.dv.dto.SortInfoDto;
import com.minonia.cloudshare.api.dto.ResourceSummaryGroup;
import com.minonia.cloudshare.containers.ShareDescriptionItem;
import com.minonia.cloudshare.containers.ShareResourceDescriptionItem;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.FolderDescriptionItem;
import com.minonia.containers.GalleryAlbumsDescriptionItem;
import com.minonia.containers.GroupDescriptionItem;
import com.minonia.containers.PictureAlbumsDescriptionItem;
import com.minonia.containers.SongGroupsDescriptionItem;
import com.minonia.containers.VideoCollectionsDescriptionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the items to download on a worker thread and starts their downloads.
 */
class DownloadHelper$2 implements Runnable {
    /**
     * The helper whose package-private collaborators, handler and lock this task uses.
     */
    final DownloadHelper helper;
    final QueryDto queryDto;
    final boolean checkSpace;
    final boolean wifiOnly;
    final List groupItems;
    final ShareDescriptionItem shareDescription;
    final List itemList;

    DownloadHelper$2(DownloadHelper helper, QueryDto queryDto, boolean checkSpace, boolean wifiOnly, List groupItems, ShareDescriptionItem shareDescription, List itemList) {
        this.helper = helper;
        this.queryDto = queryDto;
        this.checkSpace = checkSpace;
        this.wifiOnly = wifiOnly;
        this.groupItems = groupItems;
        this.shareDescription = shareDescription;
        this.itemList = itemList;
    }

    @Override
    public void run() {
        // The branches are exclusive, so if a caller passes several sources only the first
        // non-null one is downloaded. If all four are null, run does nothing.
        if (this.queryDto != null) {
            List<DescriptionItem> list = fetchQueryItems(this.queryDto);
            if (list != null) {
                deliverItems(list, this.checkSpace, this.wifiOnly);
            }
        } else if (this.groupItems != null) {
            List<DescriptionItem> list = fetchGroupItems(this.groupItems);
            if (list != null) {
                deliverItems(list, this.checkSpace, this.wifiOnly);
            }
        } else if (this.shareDescription != null) {
            List<DescriptionItem> list = fetchShareItems(this.shareDescription);
            // Unlike the other branches, an empty share result is not delivered. fetchShareItems
            // returns an empty list with no message when the share has no resource groups, and
            // returns null with a message when its groups yield nothing.
            if (list != null && !list.isEmpty()) {
                deliverItems(list, this.checkSpace, this.wifiOnly);
            }
        } else if (this.itemList != null) {
            // Feedback is reported only when more than one item was passed and the holder is not
            // selected. The size is checked before deliverItems filters the list.
            if (this.itemList.size() > 1 && !this.helper.descriptionItemHolder.getSelected()) {
                this.helper.appFeedback.reportSuccess("multi_file_download");
            }
            deliverItems(this.itemList, this.checkSpace, this.wifiOnly);
        }
    }

    private List<DescriptionItem> fetchGroupItems(List<DescriptionItem> items) {
        this.helper.showMessage(R.string.nn, true);
        List<DescriptionItem> list;
        long start = startProgress();
        try {
            list = new ArrayList();
            for (DescriptionItem item : items) {
                if (item instanceof GroupDescriptionItem) {
                    // Each query asks for mode 1 starting at item 1, sorted by name ascending;
                    // fetchShareResources uses the same settings.
                    ListQueryDto query = new ListQueryDto();
                    SortInfoDto sorting = new SortInfoDto();
                    sorting.setField("name");
                    sorting.setSortType("asc");
                    query.setMode(1);
                    query.setSorting(sorting);
                    query.setStartItem(1);
                    query.setCollectionName(item.getCollectionName());
                    query.setCollectionName(item.getGroupUID());
                    query.setAlbumName(item.getCollectionName());
                    if (item instanceof SongGroupsDescriptionItem) {
                        query.setTypeOfItem("SONG_WITH_SPECIFIC_PLAYLIST");
                    } else if (item instanceof VideoCollectionsDescriptionItem) {
                        query.setTypeOfItem("MOVIES_WITH_SPECIFIC_COLLECTION");
                    } else if (item instanceof PictureAlbumsDescriptionItem) {
                        query.setTypeOfItem("PICTURES_WITH_SPECIFIC_ALBUM");
                    } else if (item instanceof GalleryAlbumsDescriptionItem) {
                        query.setTypeOfItem("GALLERY_WITH_SPECIFIC_ALBUM");
                    }
                    // Input items that are not groups are ignored. A group whose class matches
                    // none of the four types keeps an empty type and is skipped without a query.
                    if (!TextUtils.isEmpty(query.getTypeOfItem())) {
                        List<DescriptionItem> results = this.helper.playlistQueryController.listPlaylists(query);
                        if (!results.isEmpty()) {
                            list.addAll(results);
                        }
                    }
                }
            }
        } catch (ModelException e) {
            // One failing group aborts the whole fetch: items gathered so far are dropped, and
            // null makes run skip delivery. postProgress still runs on this path.
            list = null;
            this.helper.showMessage(R.string.nm, false);
        }
        postProgress(start);
        return list;
    }

    /**
     * Completes a share playlist query with the standard sort and start settings. If the query
     * throws ModelException, a message is shown and the returned list stays empty; it is never
     * null.
     */
    private List<DescriptionItem> fetchShareResources(ShareResourcesQueryDto query) {
        List<DescriptionItem> results = new ArrayList();
        try {
            SortInfoDto sorting = new SortInfoDto();
            sorting.setField("name");
            sorting.setSortType("asc");
            query.setMode(1);
            query.setSorting(sorting);
            query.setStartItem(1);
            List<DescriptionItem> workerResults = this.helper.playlistQueryController.listPlaylists(query);
            if (!workerResults.isEmpty()) {
                results.addAll(workerResults);
            }
        } catch (ModelException e) {
            this.helper.showMessage(R.string.nm, false);
        }
        return results;
    }

    private List<DescriptionItem> fetchShareItems(ShareDescriptionItem shareItem) {
        List<DescriptionItem> list = new ArrayList();
        // A share with no resource groups returns an empty list without showing progress or any
        // message.
        if (shareItem.getResourceSummaryGroupCount() > 0) {
            this.helper.showMessage(R.string.nn, true);
            long start = startProgress();
            for (ResourceSummaryGroup resourceGroup : shareItem.getResourceSummaryGroups()) {
                List<ShareResourceDescriptionItem> shareResults = null;
                try {
                    // Contact and group summaries are not fetched at all; every other group is
                    // queried using the share's content token and the group's type and subtype.
                    if (!(this.helper.csDtoBuilder.isContactResource(resourceGroup) || this.helper.csDtoBuilder.isGroupResource(resourceGroup))) {
                        shareResults = this.helper.shareResourcesQueryController.getShareResources(shareItem.getContentToken(), resourceGroup.getType(), resourceGroup.getSubType(), 40, false);
                    }
                } catch (ModelException e) {
                    // A failing group shows a message and leaves shareResults null, so the loop
                    // moves on to the next group instead of aborting.
                    this.helper.showMessage(R.string.qe, true);
                }
                if (shareResults != null) {
                    for (ShareResourceDescriptionItem resourceDescription : shareResults) {
                        // Resources passing csDtoBuilder.isFolderGroup are expanded as folders, and playlists
                        // are expanded by subtype. Other resources that are contacts or groups are skipped.
                        // Everything else is converted into a single item.
                        if (this.helper.csDtoBuilder.isContactResource(resourceDescription) || this.helper.csDtoBuilder.isGroupResource(resourceDescription) || "playlist".equalsIgnoreCase(resourceDescription.getType()) || this.helper.csDtoBuilder.isFolderGroup(resourceDescription)) {
                            if (this.helper.csDtoBuilder.isFolderGroup(resourceDescription)) {
                                ShareResourcesQueryDto query = new ShareResourcesQueryDto();
                                query.setTypeOfItem("FILES_WITH_SPECIFIC_FOLDER_SHARE_WITH_ME");
                                query.setShareUid(shareItem.getContentToken());
                                // The location and server come from the group's sample resource,
                                // not from the individual resource. The server is requested with
                                // false here and with true for playlists.
                                query.setShareLocation(resourceGroup.getSample().getLocation());
                                query.setServer(this.helper.remoteDescriptionFactory.getServer(resourceGroup.getSample(), false));
                                List<DescriptionItem> folderResults = fetchQueryItems(query);
                                if (folderResults != null && !folderResults.isEmpty()) {
                                    for (DescriptionItem item : folderResults) {
                                        // Folder results are flattened one level: subfolder
                                        // entries are dropped and their contents are not fetched.
                                        if (!(item instanceof FolderDescriptionItem)) {
                                            list.add(item);
                                        }
                                    }
                                }
                            } else if ("playlist".equalsIgnoreCase(resourceDescription.getType())) {
                                ShareResourcesQueryDto playlistQuery = new ShareResourcesQueryDto();
                                if ("image".equalsIgnoreCase(resourceDescription.getSubType())) {
                                    playlistQuery.setTypeOfItem("PICTURES_WITH_SPECIFIC_ALBUM_SHARE_WITH_ME");
                                } else if ("video".equalsIgnoreCase(resourceDescription.getSubType())) {
                                    playlistQuery.setTypeOfItem("VIDEO_WITH_SPECIFIC_PLAYLIST_SHARE_WITH_ME");
                                } else if ("audio".equalsIgnoreCase(resourceDescription.getSubType())) {
                                    playlistQuery.setTypeOfItem("SONG_WITH_SPECIFIC_PLAYLIST_SHARE_WITH_ME");
                                } else {
                                    // A playlist with any other subtype is skipped without a
                                    // message.
                                    continue;
                                }
                                playlistQuery.setShareUid(shareItem.getContentToken());
                                playlistQuery.setShareLocation(resourceGroup.getSample().getLocation());
                                playlistQuery.setServer(this.helper.remoteDescriptionFactory.getServer(resourceGroup.getSample(), true));
                                list.addAll(fetchShareResources(playlistQuery));
                            }
                        } else {
                            try {
                                list.add(this.helper.remoteDescriptionFactory.createForShare(shareItem, resourceDescription, this.helper.csDtoBuilder));
                            } catch (ModelException e) {
                                // A failed conversion is skipped; the loop continues with the next
                                // resource.
                            }
                        }
                    }
                }
            }
            // Turning an empty result into null, together with a message, is what stops run from
            // delivering.
            if (list.isEmpty()) {
                this.helper.showMessage(R.string.qe, true);
                list = null;
            }
            postProgress(start);
        }
        return list;
    }

    private List<DescriptionItem> fetchQueryItems(QueryDto query) {
        List<DescriptionItem> items = null;
        this.helper.showMessage(R.string.nn, true);
        long start = startProgress();
        // getAllItems is available only on FileControllerImpl. With any other FileController, this
        // method shows progress and then returns null, and run skips delivery. When
        // fetchShareItems calls it, it posts its own progress start and end inside the outer ones.
        if (this.helper.fileController instanceof FileControllerImpl) {
            FileControllerImpl fileControllerImpl = (FileControllerImpl) this.helper.fileController;
            try {
                items = fileControllerImpl.getAllItems(query);
            } catch (ModelException e) {
                this.helper.showMessage(R.string.nm, false);
            }
        }
        postProgress(start);
        return items;
    }

    private void deliverItems(List<DescriptionItem> items, boolean checkSpace, boolean wifiOnly) {
        // The lock is static, so batches delivered here from any DownloadHelper or thread do not
        // interleave their startDownload calls.
        synchronized (DownloadHelper.downloadLock) {
            if (items == null || items.isEmpty()) {
                this.helper.showMessage(checkSpace ? R.string.lA : R.string.lz, false);
            } else {
                boolean first = true;
                // single is computed before computeTotalSize removes entries, so it reflects the
                // requested count rather than what remains.
                boolean single = items.size() < 2;
                // computeTotalSize removes entries from this same list. For example, three items,
                // one already queued and one without a URL, leave one item, so availableItems is 1
                // and the total covers only that item.
                long downloadSize = this.helper.computeTotalSize(items);
                // One sequence covers the whole batch. Each pass asks the queue whether that
                // sequence still falls after the last cancel, and the batch stops as soon as it
                // does not.
                long sequence = this.helper.downloadQueue.nextSequence();
                int availableItems = items.size();
                if (availableItems > 0) {
                    for (DescriptionItem item : items) {
                        if (this.helper.downloadQueue.isAfterLastCancel(sequence)) {
                            // A false return from startDownload also ends the batch without
                            // starting the remaining items. first is true only for the first item
                            // actually started.
                            if (!this.helper.startDownload(sequence, item, first, downloadSize, availableItems, checkSpace, wifiOnly, null)) {
                                return;
                            }
                            first = false;
                        } else {
                            return;
                        }
                    }
                } else {
                    DownloadHelper downloadHelper = this.helper;
                    // Reached when every item was filtered out. The message depends on checkSpace
                    // and on whether one item or several were requested.
                    int messageId = checkSpace ? single ? R.string.kp : R.string.ly : single ? R.string.ko : R.string.lx;
                    downloadHelper.showMessage(messageId, false);
                }
            }
        }
    }

    /**
     * Posts the end of progress to the main thread, carrying the start time that startProgress
     * returned.
     */
    private void postProgress(final long time) {
        this.helper.handler.post(new DownloadHelper$2$1(this, time));
    }

    /**
     * Builds the notification on this worker thread, then hands it and the current time to the
     * main thread. The returned time is the value that postProgress must receive.
     */
    private long startProgress() {
        long time = System.currentTimeMillis();
        final Notification notification = this.helper.notificationCreator.createNotification(53657);
        this.helper.handler.post(new DownloadHelper$2$2(this, time, notification));
        return time;
    }
}
