/*
 * Keeps offline copies of remote files. It turns nodes or description items into offline download
 * actions and works out each item's offline state by looking for its file in the current user's
 * OFFLINE folder. It also passes download callbacks on to weakly held listeners. Every offline
 * file is named by a key made from the content token, or the checksum, plus the extension.
 * enqueueItem sends that key as the download's name argument, lookups and removals use it, and
 * onFileAction deletes by it. Background state checks run on a thread pool that exists only when
 * the feature flag is on, and release stops it. The listener list is shared across threads and
 * every access to it holds its lock.
 */
package com.bridato.syncdrive.android.ui.offline;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.FileAction;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.FileActionListener;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.model.transport.DownloadQueue;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DownloadFileActionFactory;
import com.minonia.android.vault.sync.dv.api.FileNode;
import com.minonia.containers.DescriptionContainer;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.DescriptionItem.OfflineAccessItemState;
import com.minonia.storage.DataStorage;
import com.minonia.storage.DataStorage.FolderType;
import com.minonia.storage.factory.FileFactory;
import com.minonia.util.Log;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import org.apache.commons.io.FileUtils;

/**
 * One instance per graph, so the listener list and the executor are shared by every caller.
 */
@Singleton
public class OfflineAccessManager implements Constants, FileActionListener {
    private final Context context;

    private final Log log;

    /**
     * Null when offline access is disabled. requestOffline and release check for that before using
     * it.
     */
    private final ThreadPoolExecutor executor;

    private final DownloadQueue downloadQueue;

    private final DataStorage dataStorage;

    private final Converter converter;

    private final DownloadDescriptionItemHolder downloadDescriptionItemHolder;

    final ToastFactory toastFactory;

    private final RemoteDescriptionFactory remoteDescriptionFactory;

    private final boolean offlineAccessEnabled;

    private final ApiConfigManager mApiConfigManager;

    /**
     * Weak references let a registered listener be garbage collected without removing itself.
     * Cleared references are skipped during dispatch but are never pruned from the list.
     */
    private final List<WeakReference<FileActionListener>> listeners = new ArrayList<WeakReference<FileActionListener>>();

    private final FileFactory fileFactory;
    private final DownloadFileActionFactory downloadFileActionFactory;

    /**
     * Tied to the main looper, so the toast posted by enqueueItems shows on the UI thread
     * whichever thread calls it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Inject
    public OfflineAccessManager(final Log log,
                                final DownloadQueue downloadQueue,
                                ApiConfigManager apiConfigManager, DataStorage dataStorage,
                                FileFactory fileFactory,
                                final Converter converter,
                                DownloadDescriptionItemHolder downloadDescriptionItemHolder,
                                DownloadFileActionFactory downloadFileActionFactory,
                                ToastFactory toastFactory,
                                RemoteDescriptionFactory remoteDescriptionFactory,
                                @Named("offline_access_content_feature") final boolean offlineAccessEnabled,
                                final Context context) {
        this.log = log;
        this.downloadQueue = downloadQueue;
        this.mApiConfigManager = apiConfigManager;
        this.dataStorage = dataStorage;
        this.fileFactory = fileFactory;
        this.converter = converter;
        this.downloadDescriptionItemHolder = downloadDescriptionItemHolder;
        this.downloadFileActionFactory = downloadFileActionFactory;
        this.toastFactory = toastFactory;
        this.remoteDescriptionFactory = remoteDescriptionFactory;
        this.offlineAccessEnabled = offlineAccessEnabled;
        this.context = context;

        // The pool has five core threads, a maximum of ten and a 60 s keep-alive. With an
        // unbounded LinkedBlockingQueue the pool does not grow past the core size, so extra tasks
        // wait in the queue.
        if (offlineAccessEnabled) {
            this.executor = new ThreadPoolExecutor(5, 10, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new OfflineAccessManager$OfflineAccessThreadFactory(this, (byte) 0));
            // allowCoreThreadTimeOut exists from API 9. With it set, idle core threads also end
            // after 60 s, so an unused pool holds no threads.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                this.executor.allowCoreThreadTimeOut(true);
            }
        } else {
            executor = null;
        }
    }

    public final boolean isEnabled() {
        return offlineAccessEnabled;
    }

    /**
     * Compares by identity, so the same object is stored once and a repeated add does nothing.
     */
    public final void addListener(final FileActionListener listener) {

        synchronized (this.listeners) {
            for (final WeakReference<FileActionListener> ref : this.listeners) {
                if (listener == ref.get()) {
                    return;
                }
            }
            this.listeners.add(new WeakReference<FileActionListener>(listener));
        }
    }

    public final void removeListener(final FileActionListener listener) {

        synchronized (this.listeners) {
            // Stops at the first match, which is the only one because addListener refuses
            // duplicates.
            for (int x = 0; x < this.listeners.size(); x++) {
                final WeakReference<FileActionListener> ref = this.listeners.get(x);
                if (listener == ref.get()) {
                    this.listeners.remove(x);
                    break;
                }
            }
        }
    }

    /**
     * Sends a single-item batch: a fresh sequence, marked first, a count of 1, and an overall size
     * equal to the item's own size.
     */
    public final boolean enqueueNode(final FileNode node) {
        final DescriptionItem item = remoteDescriptionFactory.createDescriptionItem(node);
            return enqueueItem(item, downloadQueue.nextSequence(), true, item.getContentType()
                .getSize(), 1);
    }

    /**
     * Packs one item into the argument Bundle for an offline download action and runs the action
     * with this manager as its listener, so its callbacks come back here. The result of execute is
     * returned unchanged.
     */
    private boolean enqueueItem(final DescriptionItem item,
                                            final long sequence, boolean isFirst, long overallSize,
                                            int batchItemCount) {
        boolean success = true;
        final List<DescriptionItem> itemList = new ArrayList<DescriptionItem>();
        itemList.add(item);
        final DescriptionContainer container = new DescriptionContainer();
        container.setResultList(itemList);
        final Bundle args = new Bundle();
        args.putSerializable("description_container", container);

        // Uses the direct download URL when there is one, otherwise the id path.
        if (item.getDownloadUrl() != null) {
            args.putString("path", item.getDownloadUrl());
        } else {
            args.putString("path", item.getIdPathFile());
        }

        final String itemType = item.getFileType();
        // Uses contains rather than equals, so any type string holding SONG matches. Songs also
        // carry their transcoded path and MIME type.
        if (itemType != null && itemType.contains("SONG")) {
            args.putString("path_transcoded", item.getTranscodedPath());
            args.putString("mime_type", item.getContentType().getType());
        }

        // The set of types that get a content token depends on server config. With the option on
        // it is MOVIE, PICTURE, SONG and DOCUMENT; with it off, only MOVIE and PICTURE. A null
        // type gets no token.
        if (mApiConfigManager.isContentTokenForAllTypesEnabled()) {
            if (itemType != null && (itemType.contains("MOVIE") || itemType.contains("PICTURE")
                || itemType.contains("SONG") || itemType.contains("DOCUMENT"))) {
                args.putString("content_token", item.getContentToken());
            }
        } else {
            if (itemType != null && (itemType.contains("MOVIE") || itemType.contains("PICTURE"))) {
                args.putString("content_token", item.getContentToken());
            }
        }

        args.putString("item_type", itemType);
        args.putLong("size", item.getContentType().getSize());
        args.putLong("overall_size", overallSize);
        args.putString("title", item.getFileName());
        args.putString("share_uid", item.getShareUid());
        args.putString("server", item.getServer());
        // This is the same key getFileKey gives to lookups and deletions. onFileAction reads it
        // back from these arguments to delete the file.
        args.putString("name", getFileKey(item));
        args.putBoolean("is_first", isFirst);
        args.putInt("batch_item_count", batchItemCount);
        // Every offline download asks for a free-space check and a Wi-Fi-only transfer.
        args.putBoolean("checkSpace", true);
        args.putBoolean("wifiOnly", true);
        success = downloadFileActionFactory.createOfflineAccessFileAction(sequence).execute(args, this);
        return success;
    }

    /**
     * Changes the caller's list: items with no download URL, or already in the download holder,
     * are removed from it before enqueuing.
     */
    public final void enqueueItems(final List<DescriptionItem> items) {

        if (items != null && items.size() > 0) {
            boolean success = true;
            long overallSize = 0;
            final List<DescriptionItem> queuedItems = downloadDescriptionItemHolder.getDescriptionItems();
            // Walks backwards so that remove(i) does not shift indices still to be visited.
            // Example: for [a without URL, b, c], i=2 keeps c, i=1 keeps b and i=0 removes a,
            // giving overallSize = size(b) + size(c).
            for (int i = items.size() - 1; i >= 0; i--) {
                final DescriptionItem itemToDownload = items.get(i);
                if (TextUtils.isEmpty(itemToDownload.getDownloadUrl())
                    || isAlreadyQueued(queuedItems, itemToDownload)) {
                    items.remove(i);
                    continue;
                }
                overallSize += itemToDownload.getContentType().getSize();
            }

            int batchItemCount = items.size();
            // The whole batch shares one sequence. Each item checks it against the last cancel, so
            // a cancel issued mid-batch stops the remaining items.
            long sequence = downloadQueue.nextSequence();
            if (batchItemCount > 0) {
                // isFirst is cleared only after a successful enqueue, so only the first accepted
                // item is flagged. Any failure ends the batch.
                boolean isFirst = true;
                for (DescriptionItem item : items) {
                    if (downloadQueue.isAfterLastCancel(sequence)) {
                        success = enqueueItem(item, sequence, isFirst, overallSize, batchItemCount);
                        if (success) {
                            isFirst = false;
                        } else {
                            break;
                        }
                    } else {
                        break;
                    }
                }
            } else {
                // Every item was filtered out, so a short toast is posted to the main thread
                // instead of enqueuing anything.
                final int msgResId = R.string.ko;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        toastFactory.makeText(msgResId, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * Locks the holder's list while reading it so the scan does not run alongside other code that
     * locks the same list. Both URLs pass through stripPort before equals. The caller has already
     * rejected items with an empty URL.
     */
    private boolean isAlreadyQueued(final List<DescriptionItem> queuedItems,
                                    final DescriptionItem itemToDownload) {
        boolean isQueued = false;
        synchronized (queuedItems) {
            for (int i = queuedItems.size() - 1; i >= 0; i--) {
                final DescriptionItem queuedItem = queuedItems.get(i);
                final String toDownloadUrl = stripPort(itemToDownload.getDownloadUrl());
                final String queuedUrl = stripPort(queuedItem.getDownloadUrl());

                if (toDownloadUrl.equals(queuedUrl)) {
                    isQueued = true;
                    break;
                }
            }
        }

        return isQueued;
    }

    // Drops an explicit :443 port (plain or URL-encoded) so equal URLs compare equal.
    private static String stripPort(final String url) {
        return TextUtils.isEmpty(url) ? url
                : url.replace("%3A443", "").replace(":443", "");
    }

    /** Stops the offline downloads' threads when the app shuts down. */
    public final void release() {
        // shutdownNow interrupts running checks and drops queued ones. After that, isShutdown is
        // true, so requestOffline submits nothing.
        if (executor != null) {
            executor.shutdownNow();
        }
    }

    /**
     * An empty file name resolves to the folder itself, so this deletes the current user's whole
     * OFFLINE folder.
     */
    public final void clearOfflineFolder() {
        final String folder = dataStorage.getFilePath("OfflineAccessManager", "", DataStorage.FolderType.OFFLINE,
                mApiConfigManager.getUserId());
        dataStorage.deletePath(folder, true);
    }

    /**
     * FileUtils.sizeOfDirectory walks every file in the folder. A missing folder or a plain file
     * counts as 0. A zero total is built by formatting one resource with the number 0 and a second
     * resource, while any positive total goes through converter.toUnitValue.
     */
    public final String getOfflineCacheSize() {
        long totalSize = 0;
        final String folder = dataStorage.getFilePath("OfflineAccessManager", "", DataStorage.FolderType.OFFLINE,
                mApiConfigManager.getUserId());
        final File file = fileFactory.createFile(folder);
        if (file.exists() && file.isDirectory()) {
            totalSize = FileUtils.sizeOfDirectory(file);
        }

        String cacheSize = null;

        if (totalSize <= 0) {
            cacheSize =
                    String.format(getString(R.string.gL), 0, getString(R.string.gM));
        } else {
            cacheSize = converter.toUnitValue(totalSize).toString();
        }

        return cacheSize;
    }

    /**
     * Resets the state to UNDEFINED rather than DISABLED, so the next requestOffline checks the
     * item again.
     */
    public final void removeOfflineItem(final DescriptionItem item) {
        dataStorage.deleteFile("OfflineAccessManager", getFileKey(item), DataStorage.FolderType.OFFLINE,
                mApiConfigManager.getUserId());
        item.setOfflineAccessItemState(DescriptionItem.OfflineAccessItemState.UNDEFINED);
    }

    /**
     * Uses the same key rule as getFileKey, built from the node's own fields because there is no
     * DescriptionItem here.
     */
    public final void removeOfflineNode(final FileNode node) {
        dataStorage.deleteFile("OfflineAccessManager",
                buildFileKey(node.getChecksum(), node.getContentToken(), node.getExtension()),
                DataStorage.FolderType.OFFLINE, mApiConfigManager.getUserId());
    }

    public final DescriptionItem updateOfflineState(final DescriptionItem item) {
        return updateOfflineState(item, null);
    }

    /**
     * Decides in order: if the file exists the state is DOWNLOADED, else if the item is queued it
     * is PENDING, else DISABLED. isUpdated records a visible change, and a move from UNDEFINED to
     * DISABLED is not counted, so a first check that finds nothing does not refresh. Example: for
     * a PENDING item whose file now exists, the state becomes DOWNLOADED, isUpdated is true and
     * the updater is called.
     */
    public final DescriptionItem updateOfflineState(final DescriptionItem item,
                                             final OfflineAccessUpdater updater) {
        boolean isUpdated = false;
        if (dataStorage.findFile("OfflineAccessManager", getFileKey(item), DataStorage.FolderType.OFFLINE,
                mApiConfigManager.getUserId()) != null) {
            isUpdated = item.getOfflineAccessState() != DescriptionItem.OfflineAccessItemState.DOWNLOADED;

            item.setOfflineAccessItemState(DescriptionItem.OfflineAccessItemState.DOWNLOADED);
        } else {
            if (downloadQueue.isQueuedForOffline(item)) {
                isUpdated = item.getOfflineAccessState() != DescriptionItem.OfflineAccessItemState.PENDING;

                item.setOfflineAccessItemState(DescriptionItem.OfflineAccessItemState.PENDING);
            } else {
                isUpdated =
                        item.getOfflineAccessState() != DescriptionItem.OfflineAccessItemState.UNDEFINED && item.getOfflineAccessState() != DescriptionItem.OfflineAccessItemState.DISABLED;

                item.setOfflineAccessItemState(DescriptionItem.OfflineAccessItemState.DISABLED);
            }
        }

        if (isUpdated && updater != null) {
            updater.refreshOnUiThread();
        }

        return item;
    }

    /**
     * Only UNDEFINED items are checked, so an item is looked up once until it is reset. The check
     * runs on the pool because it queries storage. Nothing happens when the feature is disabled or
     * release has run.
     */
    public final void requestOffline(final DescriptionItem item,
                                     final OfflineAccessUpdater updater) {
        if (item.getOfflineAccessState() == DescriptionItem.OfflineAccessItemState.UNDEFINED) {
            if (executor != null && !executor.isShutdown()) {
                executor.submit(new Runnable() {
                    @Override
                    public final void run() {
                        updateOfflineState(item, updater);
                    }
                });
            }
        }
    }

    /**
     * Returns only DOWNLOADED or DISABLED. Unlike updateOfflineState it never consults the
     * download queue, so it never reports PENDING.
     */
    public final DescriptionItem.OfflineAccessItemState getOfflineState(final FileNode node) {
        DescriptionItem.OfflineAccessItemState state;
        if (dataStorage.findFile("OfflineAccessManager",
                buildFileKey(node.getChecksum(), node.getContentToken(), node.getExtension()),
                DataStorage.FolderType.OFFLINE, mApiConfigManager.getUserId()) != null) {
            state = DescriptionItem.OfflineAccessItemState.DOWNLOADED;
        } else {
            state = DescriptionItem.OfflineAccessItemState.DISABLED;
        }

        return state;
    }

    /**
     * Built from the same key and per-user folder that lookups and deletions use.
     */
    public final String getOfflinePath(final DescriptionItem item) {
        return dataStorage.getFilePath("OfflineAccessManager", getFileKey(item), DataStorage.FolderType.OFFLINE,
                mApiConfigManager.getUserId());
    }

    private String getFileKey(final DescriptionItem item) {
        final String fileName =
                buildFileKey(item.getChecksum(), item.getContentToken(), item.getExtension());
        return fileName;
    }

    // Offline files are keyed by content token, or by checksum when there is no token.
    private static String buildFileKey(final String checksum, final String contentToken,
                                       final String extension) {

        String guid = null;
        // For example, an empty token with checksum abc and extension jpg gives no_cs_abc.jpg, and
        // token t1 gives t1.jpg. A null extension becomes the text null.
        if (TextUtils.isEmpty(contentToken)) {
            guid = String.format("no_cs_%s", checksum);
        } else {
            guid = contentToken;
        }
        return String.format("%s.%s", guid, extension);
    }

    /**
     * Sends the callback to every live listener. Their return values are ignored and this always
     * returns false.
     */
    @Override
    public final boolean onFileActionWithData(final FileAction fileAction, final Object data) {
        synchronized (listeners) {
            for (final WeakReference<FileActionListener> ref : listeners) {
                final FileActionListener listener = ref.get();
                if (listener != null) {
                    listener.onFileActionWithData(fileAction, data);
                }
            }
        }
        return false;
    }

    @Override
    public final boolean onFileAction(final FileAction fileAction) {
        // Before forwarding, deletes the offline file named by the action's name argument, the key
        // that enqueueItem set.
        if (fileAction != null) {
            Bundle args = fileAction.getArguments();
            if (args != null) {
                String key = args.getString("name");
                if (!TextUtils.isEmpty(key)) {
                    dataStorage.deleteFile("OfflineAccessManager", key, DataStorage.FolderType.OFFLINE,
                            mApiConfigManager.getUserId());
                }
            }
        }

        synchronized (listeners) {
            for (final WeakReference<FileActionListener> ref : listeners) {
                final FileActionListener listener = ref.get();
                if (listener != null) {
                    listener.onFileAction(fileAction);
                }
            }
        }
        return false;
    }

    @Override
    public final boolean onFileActionWithText(final FileAction fileAction, final String text) {
        synchronized (listeners) {
            for (final WeakReference<FileActionListener> ref : listeners) {
                final FileActionListener listener = ref.get();
                if (listener != null) {
                    listener.onFileActionWithText(fileAction, text);
                }
            }
        }

        return false;
    }

    /**
     * Without a Context this returns an empty string, so getOfflineCacheSize can still format its
     * zero result.
     */
    private String getString(final int resId) {
        return context == null ? "" : context.getResources().getString(resId);
    }
}
