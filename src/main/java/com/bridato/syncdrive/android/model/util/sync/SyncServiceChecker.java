/*
 * Decides whether a sync has work to do and measures local content for each content type, such as
 * pictures, songs, movies, documents, contacts, call logs and messages. Media types are read
 * through a cursor from the local description factory, and documents come from a local file
 * browser. The results are narrowed to items the hashtable wrapper reports as new, and items
 * already in the upload queue are removed. The volatile cancelled flag is polled during every long
 * scan, and cancelAllowed decides whether a detected cancel also calls SyncUtils.cancelSync. The
 * public entry points clear cancelled before they start, and hasPendingSync falls back to per-type
 * message preference checks when no files are pending.
 */
package com.bridato.syncdrive.android.model.util.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.LocalFileBrowser;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.LocalFileBrowserFactory;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto.QueryDensity;
import com.bridato.syncdrive.android.model.gui.description.local.LocalDescriptionChecker.LocalContentsInfo;
import com.bridato.syncdrive.android.model.gui.description.local.LocalDescriptionFactory;
import com.bridato.syncdrive.android.model.gui.description.local.LocalDescriptionHelper;
import com.bridato.syncdrive.android.model.nab.exceptions.NabException;
import com.bridato.syncdrive.android.model.permission.PermissionManager;
import com.bridato.syncdrive.android.model.transport.UploadQueue;
import com.bridato.syncdrive.android.model.util.HashtableWrapper;
import com.minonia.android.messages.MessageManager;
import com.minonia.android.messages.MessageType;
import com.minonia.android.messages.exceptions.MessageException;
import com.minonia.containers.DescriptionItem;
import com.minonia.storage.HandsetFileBrowser;
import com.minonia.storage.configuration.ExcludePathsHelper;
import com.minonia.storage.configuration.ExcludePathsHelper.ContentType;
import com.minonia.storage.configuration.PathsConfig;
import com.minonia.syncdrive.android.nab.NabManager;
import com.minonia.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;

public class SyncServiceChecker {

    private final Provider<HashtableWrapper> hashtableWrapperProvider;
    private final ExcludePathsHelper excludePathsHelper;
    private final Provider<SyncUtils> syncUtilsProvider;
    private final Context context;
    private final LocalDescriptionHelper localDescriptionHelper;
    private final Log log;
    private final NabManager nabManager;
    private final LocalFileBrowserFactory localFileBrowserFactory;
    private final LocalDescriptionFactory localDescriptionFactory;
    private final MessageManager messageManager;
    private final UploadQueue uploadQueue;
    private final SyncConfigurationPrefHelper syncConfigurationPrefHelper;
    private final PathsConfig pathsConfig;
    private final PermissionManager permissionManager;

    /**
     * Working list for hasPendingSync only: it holds the filtered new items while queued uploads
     * are removed, and it is reset to null before that method returns.
     */
    private List<DescriptionItem> items;
    /**
     * Polled by every scan loop and by the file browser cancel handlers, so it is volatile and may
     * be read on other threads. The code shown only ever sets it to false.
     */
    volatile boolean cancelled;
    /**
     * When false, a detected cancel only stops the current scan and does not call
     * SyncUtils.cancelSync. The two public query methods set it to false and nothing shown sets it
     * back.
     */
    private volatile boolean cancelAllowed = true;

    /**
     * Static, so it serialises filterNewItems calls from fillContentsInfo across all instances of
     * this class.
     */
    private static Object lock = new Object();

    @Inject
    public SyncServiceChecker(Context context, ExcludePathsHelper excludePathsHelper,
                              Provider<HashtableWrapper> hashtableWrapperProvider, LocalDescriptionHelper localDescriptionHelper,
                              Log log, Provider<SyncUtils> syncUtilsProvider, LocalFileBrowserFactory localFileBrowserFactory,
                              LocalDescriptionFactory localDescriptionFactory, MessageManager messageManager,
                              UploadQueue uploadQueue, SyncConfigurationPrefHelper syncConfigurationPrefHelper,
                              PathsConfig pathsConfig, NabManager nabManager, PermissionManager permissionManager) {
        this.context = context;
        this.excludePathsHelper = excludePathsHelper;
        this.hashtableWrapperProvider = hashtableWrapperProvider;
        this.localDescriptionHelper = localDescriptionHelper;
        this.log = log;
        this.syncUtilsProvider = syncUtilsProvider;
        this.localFileBrowserFactory = localFileBrowserFactory;
        this.localDescriptionFactory = localDescriptionFactory;
        this.messageManager = messageManager;
        this.uploadQueue = uploadQueue;
        this.syncConfigurationPrefHelper = syncConfigurationPrefHelper;
        this.pathsConfig = pathsConfig;
        this.nabManager = nabManager;
        this.permissionManager = permissionManager;
    }

    /**
     * Returns false at once when sync is disabled. Otherwise it returns true if any new, unqueued
     * file is found, or if a message kind is still owed a sync. A ModelException from filtering
     * leaves the earlier true in place.
     */
    public final boolean hasPendingSync() {
        boolean hasPending = false;
        if (syncConfigurationPrefHelper.isSyncEnabled()) {
            hasPending = true;
            try {
                if (cancelled) {
                    cancelSyncIfRequested();
                    hasPending = false;
                } else {
                    List<DescriptionItem> items = getItemsToSync();
                    if (items != null && !items.isEmpty()) {
                        if (cancelled) {
                            cancelSyncIfRequested();
                            hasPending = false;
                        } else {
                            if (this.items == null) {
                                this.items = new ArrayList<>();
                            } else {
                                this.items.clear();
                            }
                            // The list built above is replaced here by the wrapper's result, so
                            // only items it reports as new remain.
                            this.items = hashtableWrapperProvider.get().filterNewItems(items);
                            // Drops items whose file name matches an entry in the upload queue, so
                            // files waiting to upload are not counted as pending.
                            removeQueuedItems();
                            if (this.items != null && !this.items.isEmpty()) {
                                hasPending = true;
                            } else {
                                hasPending = false;
                            }
                        }
                    } else {
                        hasPending = false;
                    }
                }
            } catch (ModelException e) {
            }

            items = null;

            // The fallback starts from true and becomes false only when all three message checks
            // pass. Each kind passes if its preference is off, or if its synced flag is set and
            // the message manager does not support that type. Example: call logs off, messages on,
            // sms.synced false; the SMS check fails and the method returns true.
            if (!hasPending) {
                hasPending = true;
                SharedPreferences prefs = context.getSharedPreferences("sync.prefs", Context.MODE_PRIVATE);
                // No pending changes found in items just now
                // Let's see if the messages have not been synced
                if (!syncConfigurationPrefHelper.isEnabled("calllogs.sync")
                        || (prefs.getBoolean("calls.synced", false) && !messageManager.supportsType(MessageType.CALL))) {
                    if (!syncConfigurationPrefHelper.isEnabled("messages.sync")
                            || (prefs.getBoolean("sms.synced", false) && !messageManager.supportsType(MessageType.SMS))) {
                        // MMS is gated by the same messages.sync preference as SMS, with its own
                        // mms.synced flag.
                        if (!syncConfigurationPrefHelper.isEnabled("messages.sync")
                                || (prefs.getBoolean("mms.synced", false) && !messageManager.supportsType(MessageType.MMS))) {
                            hasPending = false;
                        }
                    }
                }
            }
        }
        return hasPending;
    }

    /**
     * Clears cancelled and disables cancel propagation before counting. Contacts, call logs and
     * messages get only a new count. Any other type gets totals and new figures from
     * fillContentsInfo, or null if that fails or is cancelled.
     */
    public final LocalContentsInfo getLocalContentsInfo(String type, boolean fake) {
        cancelAllowed = false;
        resetCancelled(false);
        if ("CONTACTS".equals(type)) {
            LocalContentsInfo info = new LocalContentsInfo(type);
            final LocalContentsInfo finalClassInfo = info;
            // A single-element array lets the anonymous callback set a flag that the waiting code
            // below can see.
            final boolean[] countDone = new boolean[1];
            ContactsSearchCallback callback = new ContactsSearchCallback() {
                @Override
                public void contactCountCallback(int result) {
                    finalClassInfo.setNewCount(result);
                    synchronized (this) {
                        // Notifies on the callback itself, which is the monitor waited on below.
                        // Only the count callback or a failed count ends the wait, so the size may
                        // or may not be set by then.
                        countDone[0] = true;
                        this.notify();
                    }
                }

                @Override
                public void contactSizeCallback(long result) {
                    // The size can arrive before or after the count, and nothing waits for it
                    // separately.
                    finalClassInfo.setNewSize(result);
                }
            };
            try {
                nabManager.getSyncManager().countContacts(callback, true);
            } catch (NabException e) {
                // If counting fails to start, no callback will come, so the flag is set here and
                // the wait below ends at once.
                synchronized (callback) {
                    countDone[0] = true;
                }
            }
            // Wait for the contact counting to finish
            synchronized (callback) {
                try {
                    // The loop guards against spurious wakeups and against a notify that fires
                    // before this thread starts waiting. An interrupt ends the wait early and
                    // returns whatever has been set so far.
                    while (!countDone[0]) {
                        callback.wait();
                    }
                } catch (InterruptedException e) {}
            }
            return info;
        }

        if ("CALL_LOGS".equals(type)) {
            LocalContentsInfo info = new LocalContentsInfo(type);
            try {
                info.setNewCount(messageManager.getMessageCount(MessageType.CALL));
            } catch (MessageException e) {}
            return info;
        }

        if ("MESSAGES".equals(type)) {
            LocalContentsInfo info = new LocalContentsInfo(type);
            try {
                // SMS and MMS counts are added together. A MessageException from either call
                // leaves the count unset.
                info.setNewCount(messageManager.getMessageCount(MessageType.SMS) + messageManager.getMessageCount(MessageType.MMS));
            } catch (MessageException e) {}
            return info;
        }

        try {
            LocalContentsInfo info = new LocalContentsInfo(type);
            if (fillContentsInfo(info, type)) {
                return info;
            }
        } catch (ModelException e) {
        }
        return null;
    }

    /**
     * Clears cancelled and disables cancel propagation. Picture, song and movie types stop at the
     * first local item that is not excluded. Documents ask the file browser and can be cancelled.
     * Contacts always report true, and message types ask the message manager. Unknown types and
     * failures return false.
     */
    public final boolean hasContentToSync(String type, boolean fake) {
        cancelAllowed = false;
        resetCancelled(false);

        boolean singleTypeQueryOnLocal = false;
        // Stays DOCUMENTS for every type except the three media types. Only those media types use
        // it for the exclusion check.
        ContentType contentType = ContentType.DOCUMENTS;
        if ("PICTURE".equals(type)) {
            contentType = ContentType.PICTURES;
            singleTypeQueryOnLocal = true;
        } else if ("SONG".equals(type)) {
            contentType = ContentType.MUSIC;
            singleTypeQueryOnLocal = true;
        } else if ("MOVIE".equals(type)) {
            contentType = ContentType.VIDEOS;
            singleTypeQueryOnLocal = true;
        }

        boolean result = false;
        permissionManager.checkAllPermissions(context);  // the result is ignored
        if (singleTypeQueryOnLocal) {
            ListQueryDto queryDto = new ListQueryDto();
            queryDto.setTypeOfItem(type);
            queryDto.setQueryDensity(QueryDensity.SLIM_QUERY);
            return hasLocalItems(queryDto, contentType);
        } else if ("DOCUMENT".equals(type)) {
            LocalFileBrowser local = localFileBrowserFactory.create(true);
            result = local.hasFiles(new HandsetFileBrowser.CancelHandler() {
                @Override
                public final boolean isCancelled() {
                    return cancelled;
                }
            });
        } else if ("CONTACTS".equals(type)) {
            result = true;
        } else if ("CALL_LOGS".equals(type)) {
            try {
                result = messageManager.isSyncable(MessageType.CALL);
            } catch (Exception e) {
            }
        } else if ("MESSAGES".equals(type)) {
            try {
                result = messageManager.isSyncable(MessageType.MMS) || messageManager.isSyncable(MessageType.SMS);
            } catch (Exception e) {
            }
        }
        return result;
    }

    private List<DescriptionItem> getItemsToSync() {
        List<DescriptionItem> items = null;
        ContentType contentType;
        try {
            ListQueryDto queryDto = new ListQueryDto();
            queryDto.setQueryDensity(QueryDensity.SLIM_QUERY);
            excludePathsHelper.loadExcludedPaths(pathsConfig);
            boolean shouldQueryLocalFiles;
            String type;
            // Walks the enabled sync keys in the order of SYNC_KEYS and adds items from each to
            // one shared list. The list stays null if no key is enabled.
            for (int i = 0; i < SyncConfigurationPrefHelper.SYNC_KEYS.length; i++) {
                type = SyncConfigurationPrefHelper.SYNC_KEYS[i];
                shouldQueryLocalFiles = syncConfigurationPrefHelper.isEnabled(type);
                if (shouldQueryLocalFiles) {
                    if (items == null) {
                        items = new ArrayList<>();
                    }
                    if ("photos.sync".equals(type)) {
                        queryDto.setTypeOfItem("PICTURE");
                    } else if ("videos.sync".equals(type)) {
                        queryDto.setTypeOfItem("MOVIE");
                    } else if ("music.sync".equals(type)) {
                        queryDto.setTypeOfItem("SONG");
                    } else if ("document.sync".equals(type)) {
                        queryDto.setTypeOfItem("DOCUMENT");
                    }

                    // Documents end the loop right away, so keys after document.sync in SYNC_KEYS
                    // are never queried. An empty combined list is returned as null, while a
                    // non-empty one keeps any media items gathered earlier.
                    if ("document.sync".equals(type)) {
                        List<DescriptionItem> docs = getDocumentItems();
                        if (docs != null) {
                            items.addAll(docs);
                        }
                        if (items.isEmpty()) {
                            items = null;
                        }
                        return items;
                    } else {
                        // Reuses shouldQueryLocalFiles to pick the exclusion category that matches
                        // the media key. Any other key falls through to DOCUMENTS.
                        shouldQueryLocalFiles = "photos.sync".equals(type);
                        if (shouldQueryLocalFiles) {
                            contentType = ContentType.PICTURES;
                        } else {
                            shouldQueryLocalFiles = "videos.sync".equals(type);
                            if (shouldQueryLocalFiles) {
                                contentType = ContentType.VIDEOS;
                            } else {
                                shouldQueryLocalFiles = "music.sync".equals(type);
                                if (shouldQueryLocalFiles) {
                                    contentType = ContentType.MUSIC;
                                } else {
                                    contentType = ContentType.DOCUMENTS;
                                }

                            }


                        }
                        collectLocalItems(items, queryDto, contentType);
                    }
                }
            }
        } catch (OutOfMemoryError e) {
        }
        return items;
    }

    /**
     * Appends the included items from the query to the given list and returns the sum of their
     * on-disk sizes. Items are deduplicated by file name within one call, so only the first of two
     * files with the same name in different folders is added. A failed query returns 0 and adds
     * nothing.
     */
    private long collectLocalItems(List<DescriptionItem> items, ListQueryDto req,
                                   ContentType contentType) {

        long mediaSize = 0;
        Cursor cursor = null;
        try {
            cursor = localDescriptionFactory.query(context, req);
        } catch (ModelException e) {
        }
        try {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToNext();
                Set<String> names = new HashSet<String>();
                while (!cursor.isAfterLast()) {
                    if (cancelled) {
                        cancelSyncIfRequested();
                        // Closes the cursor before breaking out of the loop. The finally block
                        // then closes it again through the same helper.
                        localDescriptionHelper.closeCursor(cursor);
                        break;
                    }
                    DescriptionItem item = localDescriptionFactory
                            .createItem(cursor, req, context, false);
                    if (item != null && !TextUtils.isEmpty(item.getLocalFilePath())
                            && !excludePathsHelper.isExcluded(item.getLocalFilePath(), contentType, pathsConfig)) {

                        // Files that are missing or empty keep the size already on the item and
                        // add nothing to the total.
                        long itemSize = -1;
                        File file = new File(item.getLocalFilePath());
                        if (file.exists()) {
                            itemSize = file.length();
                        }
                        if (itemSize > 0) {
                            item.getContentType().setSize(itemSize);
                            mediaSize += itemSize;
                        }

                        // Size has already been added above this name check, so it is counted even
                        // for an item skipped as a duplicate name.
                        boolean nameMatches = names.contains(item.getFileName());
                        if (!nameMatches) {
                            items.add(item);
                            names.add(item.getFileName());
                        }
                    }
                    cursor.moveToNext();
                }
            }
        } catch (OutOfMemoryError e) {
        } finally {
            localDescriptionHelper.closeCursor(cursor);
        }
        return mediaSize;
    }

    /**
     * Same scan as collectLocalItems, but it stops at the first item that has a path and is not
     * excluded. It returns false when the query fails, when there are no rows, or on cancel.
     */
    private boolean hasLocalItems(ListQueryDto req, ContentType contentType) {

        Cursor cursor = null;
        boolean hasItems = false;
        try {
            cursor = localDescriptionFactory.query(context, req);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToNext();
                while (!cursor.isAfterLast()) {
                    if (cancelled) {
                        cancelSyncIfRequested();
                        localDescriptionHelper.closeCursor(cursor);
                        break;
                    }
                    DescriptionItem item = localDescriptionFactory
                            .createItem(cursor, req, context, false);
                    if (item != null && !TextUtils.isEmpty(item.getLocalFilePath())
                            && !excludePathsHelper.isExcluded(item.getLocalFilePath(), contentType, pathsConfig)) {
                        hasItems = true;
                        break;
                    }
                    cursor.moveToNext();
                }
            }
        } catch (ModelException e) {
            return false;
        } finally {
            localDescriptionHelper.closeCursor(cursor);
        }

        return hasItems;
    }

    /**
     * The cancel handler lets the browser stop mid-scan when cancelled is set. A cancel seen
     * before the scan starts returns null instead of a list.
     */
    private List<DescriptionItem> getDocumentItems() {
        LocalFileBrowser local = localFileBrowserFactory.create(true);
        local.setCancelHandler(new HandsetFileBrowser.CancelHandler() {
            @Override
            public final boolean isCancelled() {
                return cancelled;
            }
        });
        List<DescriptionItem> localDescs = null;

        if (cancelled) {
            cancelSyncIfRequested();
        } else {
            localDescs = local.getFiles();
        }
        return localDescs;
    }

    /**
     * Always clears the local flag whatever the argument is. The argument is passed only to the
     * hashtable wrapper.
     */
    private void resetCancelled(boolean cancelled) {
        this.cancelled = false;
        hashtableWrapperProvider.get().setCancelled(cancelled);
    }

    private void cancelSyncIfRequested() {
        if (cancelAllowed) {
            SyncUtils sync = syncUtilsProvider.get();
            sync.cancelSync(false);
        }
    }

    /**
     * Compares items to queued entries by file name only. On a match the item is removed and i is
     * stepped back, so the element that moved into slot i is checked next. Null entries on either
     * side are skipped.
     */
    private void removeQueuedItems() {
        if (uploadQueue.hasQueuedItems()) {
            String filePath = null;
            List<DescriptionItem> queued = uploadQueue.getQueuedItems();
            for (int i = 0; i < items.size(); i++) {
                for (int j = 0; j < queued.size(); j++) {
                    String queuedPath = null;
                    DescriptionItem queuedItem = queued.get(j);
                    if (queuedItem != null) {
                        queuedPath = queuedItem.getFileName();
                    } else {
                        continue;
                    }
                    if (queuedPath != null) {
                        DescriptionItem item = items.get(i);
                        if (item != null) {
                            filePath = item.getFileName();
                        } else {
                            continue;
                        }
                        if (queuedPath.equals(filePath)) {
                            items.remove(i);
                            i--;
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets totals from every local item, then sets the new count and size from the subset the
     * wrapper reports as new. Returns false only if cancelled at entry or before filtering. An
     * empty scan returns true with totals only.
     */
    private boolean fillContentsInfo(LocalContentsInfo info, String type) throws ModelException {

        if (cancelled) {
            cancelSyncIfRequested();
            return false;
        }
        ContentType contentType = ContentType.DOCUMENTS;
        if ("PICTURE".equals(type)) {
            contentType = ContentType.PICTURES;
        } else if ("SONG".equals(type)) {
            contentType = ContentType.MUSIC;
        } else if ("MOVIE".equals(type)) {
            contentType = ContentType.VIDEOS;
        }

        List<DescriptionItem> localItems = new ArrayList<>();
        ListQueryDto queryDto = new ListQueryDto();
        queryDto.setTypeOfItem(type);
        queryDto.setQueryDensity(QueryDensity.SLIM_QUERY);
        if ("DOCUMENT".equals(type)) {
            localItems = getDocumentItems();
            if (localItems != null) {
                int c = 0;
                long size = 0;
                for (DescriptionItem ds : localItems) {
                    // Document sizes come from each item's content type, as set by the file
                    // browser, and are not read from disk here.
                    size += ds.getContentType().getSize();
                    c++;
                }
                info.setTotalSize(size);
                info.setTotalCount(c);
            }
        } else {
            long size = collectLocalItems(localItems, queryDto, contentType);
            info.setTotalSize(size);
            info.setTotalCount(localItems.size());
        }

        if (localItems == null || localItems.isEmpty()) {
            return true;
        }

        if (cancelled) {
            cancelSyncIfRequested();
            return false;
        }
        // Filtering runs under the shared static lock, so concurrent calls do not use the wrapper
        // at the same time.
        synchronized (lock) {
            localItems = hashtableWrapperProvider.get().filterNewItems(localItems);
        }

        if (localItems != null) {
            long diffSize = 0;
            info.setNewCount(localItems.size());
            for (DescriptionItem di : localItems) {
                diffSize += di.getContentType().getSize();
            }
            info.setNewSize(diffSize);
        }
        return ((info != null) ?
                true :
                false);
    }

}
