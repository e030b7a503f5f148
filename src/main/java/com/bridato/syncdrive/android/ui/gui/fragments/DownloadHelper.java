/*
 * Starts downloads of description items. A single item goes straight to startDownload on the
 * calling thread, while lists, queries, group items and shares are handed to a DownloadHelper$2
 * task on a new thread. Before either path, canDownload checks the item holder and the download
 * queue, and shows a warning activity instead of downloading when they conflict. computeTotalSize
 * filters a list in place against items already held and sums the sizes of the rest. startDownload
 * packs one item into a Bundle and runs a download FileAction created for the batch sequence.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.appfeedback.AppFeedback;
import com.bridato.syncdrive.android.model.application.NotificationCreator;
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory;
import com.bridato.syncdrive.android.model.gui.description.dto.query.QueryDto;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.FileAction;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.FileActionListener;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.model.transport.DownloadQueue;
import com.bridato.syncdrive.android.model.util.BundleHelper;
import com.bridato.syncdrive.android.model.util.CancelAllDownloadTask;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.model.workers.FileController;
import com.bridato.syncdrive.android.model.workers.PlaylistQueryController;
import com.bridato.syncdrive.android.model.workers.ShareResourcesQueryController;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DownloadFileActionFactory;
import com.minonia.cloudshare.api.dto.CsDtoBuilder;
import com.minonia.cloudshare.api.dto.ResourceSummaryGroup;
import com.minonia.cloudshare.containers.ShareDescriptionItem;
import com.minonia.cloudshare.containers.ShareResourceDescriptionItem;
import com.minonia.containers.DescriptionContainer;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.DocumentDescriptionItem;
import com.minonia.containers.GroupDescriptionItem;
import com.minonia.containers.MovieDescriptionItem;
import com.minonia.containers.PictureDescriptionItem;
import com.minonia.containers.SongDescriptionItem;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * This object is responsible for performing actual downloads of file items. It has methods that take a description item or a list of description items and start file download task accordingly.
 */
public class DownloadHelper implements Constants
{
    /**
     * Static, so all DownloadHelper instances share it; DownloadHelper$2.deliverItems holds it for
     * a whole batch.
     */
    static Object downloadLock = new Object();

    final Log log;

    final ToastFactory toastFactory;

    final CsDtoBuilder csDtoBuilder;

    final DownloadQueue downloadQueue;

    final DownloadDescriptionItemHolder descriptionItemHolder;

    final PlaylistQueryController playlistQueryController;

    final ShareResourcesQueryController shareResourcesQueryController;

    final FileController fileController;

    final RemoteDescriptionFactory remoteDescriptionFactory;

    final NotificationManager notificationManager;

    final NotificationCreator notificationCreator;

    private final Provider<BundleHelper> bundleHelperProvider;

    private final DownloadFileActionFactory fileActionFactory;

    private final Provider<CancelAllDownloadTask> cancelAllDownloadTaskProvider;

    final WarningFactory warningFactory;

    final Context context;

    private final InstrumentationManager instrumentationManager;

    /**
     * Set by field injection after the constructor returns, so it is still null inside the
     * constructor.
     */
    @Inject
    protected AppFeedback appFeedback;

    @Inject
    public DownloadHelper(ToastFactory toastFactory, DownloadDescriptionItemHolder descriptionItemHolder,
            Provider<BundleHelper> bundleHelperProvider, DownloadFileActionFactory fileActionFactory,
            PlaylistQueryController playlistQueryController, ShareResourcesQueryController shareResourcesQueryController,
            FileController fileController, NotificationManager notificationManager, NotificationCreator notificationCreator,
            DownloadQueue downloadQueue, Log log, Provider<CancelAllDownloadTask> cancelAllDownloadTaskProvider, WarningFactory warningFactory,
            Context context, RemoteDescriptionFactory remoteDescriptionFactory, CsDtoBuilder csDtoBuilder,
            InstrumentationManager instrumentationManager)
    {
        this.toastFactory = toastFactory;
        this.descriptionItemHolder = descriptionItemHolder;
        this.bundleHelperProvider = bundleHelperProvider;
        this.fileActionFactory = fileActionFactory;
        this.playlistQueryController = playlistQueryController;
        this.shareResourcesQueryController = shareResourcesQueryController;
        this.fileController = fileController;
        this.notificationManager = notificationManager;
        this.notificationCreator = notificationCreator;
        this.downloadQueue = downloadQueue;
        this.log = log;
        this.cancelAllDownloadTaskProvider = cancelAllDownloadTaskProvider;
        this.warningFactory = warningFactory;
        this.context = context;
        this.remoteDescriptionFactory = remoteDescriptionFactory;
        this.csDtoBuilder = csDtoBuilder;
        this.instrumentationManager = instrumentationManager;
    }

    /**
     * Downloads a single item
     * @param item - the item to download
     */
    public final void downloadItem(DescriptionItem item, boolean checkSpace, boolean wifiOnly) {
        // check so a different download than this isn't active.
        if (!canDownload(false)) {
            return;
        }

        List<DescriptionItem> list = new ArrayList<DescriptionItem>();
        list.add(item);
        long downloadSize = computeTotalSize(list);
        // filter items which are already in the queue
        int availableItems = list.size();

        // availableItems is 1, or 0 when computeTotalSize removed the item because it has no
        // download URL or its URL matches one already held. A sequence is drawn only when the item
        // remains. This path does not take downloadLock or check isAfterLastCancel.
        if (availableItems > 0) {
            startDownload(downloadQueue.nextSequence(), item, true, downloadSize, availableItems, false, false, null);
        } else {

            showMessage(R.string.ko, false);
        }
    }

    /**
     * Walks backwards by index so that removing an entry does not shift the entries still to be
     * visited. The caller's list loses every item that has an empty download URL or a URL matching
     * one in descriptionItemHolder. For example, sizes 10 and 20 with the first already queued
     * leave one item and return 20.
     */
    long computeTotalSize(List<DescriptionItem> list) {
        long downloadSize = 0;
        List<DescriptionItem> queue = descriptionItemHolder.getDescriptionItems();
        for (int i = list.size() - 1; i >= 0; i--) {
            DescriptionItem item = list.get(i);
            if (TextUtils.isEmpty(item.getDownloadUrl()) || isAlreadyQueued(queue, item)) {
                list.remove(i);
            } else {
                downloadSize += item.getContentType().getSize();
            }
        }
        return downloadSize;
    }

    void showMessage(final int messageResId, final boolean isServerError) {
        // Posting to the main-thread handler lets worker threads such as DownloadHelper$2 call
        // this method; DownloadHelper$1 shows the message on the main thread.
        handler.post(new DownloadHelper$1(this, messageResId, isServerError));
    }

    private boolean isAlreadyQueued(List<DescriptionItem> list, DescriptionItem item) {
        // Holds the list's monitor while scanning, so code that synchronises on the same list
        // cannot change it mid-scan. URLs are compared after normalising, so the same file
        // addressed with and without port 443 counts as already queued.
        synchronized (list) {
            for (int i = list.size() - 1; i >= 0; i--) {
                DescriptionItem existing = list.get(i);
                if (normalizeUrl(item.getDownloadUrl()).equals(normalizeUrl(existing.getDownloadUrl()))) {
                    return true;
                }
            }
            return false;
        }
    }

    private static String normalizeUrl(String URL) {
        if (!TextUtils.isEmpty(URL)) {
            return URL.replace("%3A443", "").replace(":443", "");
        }
        return URL;
    }

    /**
     * Bound to the main looper, so everything posted here runs on the UI thread, whichever thread
     * posts it.
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Returns the result of executing the download FileAction, and DownloadHelper$2 stops its
     * batch when that result is false. The item's type only decides which analytics action is
     * tracked, and a null item skips tracking.
     */
    public final boolean startDownload(long sequence, DescriptionItem downloadItem, boolean isFirst, long totalSize, int itemsCount,
            boolean checkFreeSpace, boolean wifiRequired, FileActionListener listener) {
        if(downloadItem!=null) {
            if (downloadItem instanceof PictureDescriptionItem) {
                instrumentationManager.trackAction("OnDownloadingPhotos");
            } else if (downloadItem instanceof MovieDescriptionItem) {
                instrumentationManager.trackAction("OnDownloadingVideos");
            } else if (downloadItem instanceof SongDescriptionItem) {
                instrumentationManager.trackAction("OnDownloadingMusic");
            } else if (downloadItem instanceof DocumentDescriptionItem) {
                instrumentationManager.trackAction("OnDownloadingDocuments");
            } else if (downloadItem instanceof GroupDescriptionItem ) {
                GroupDescriptionItem dto = (GroupDescriptionItem) downloadItem;
                if ( GroupDescriptionItem.GroupDescriptionItemType.PICTURE_ALBUM ==  dto.getGroupDescriptionItemType()){
                    instrumentationManager.trackAction("OnDownloadingPhotos");
                } else if ( GroupDescriptionItem.GroupDescriptionItemType.VIDEO_PLAYLIST ==  dto.getGroupDescriptionItemType() ){
                    instrumentationManager.trackAction("OnDownloadingVideos");
                } else if ( GroupDescriptionItem.GroupDescriptionItemType.MUSIC_PLAYLIST ==  dto.getGroupDescriptionItemType() ){
                    instrumentationManager.trackAction("OnDownloadingMusic");
                } else if ( GroupDescriptionItem.GroupDescriptionItemType.GALLERY_ALBUM ==  dto.getGroupDescriptionItemType() ){
                    instrumentationManager.trackAction("OnDownloadingGalleryAlbum");
                }
            }
        }

        Bundle bundle = bundleHelperProvider.get().createDownloadBundle(downloadItem);
        List lst = new ArrayList<DescriptionItem>();
        lst.add(downloadItem);
        DescriptionContainer container = new DescriptionContainer();
        container.setResultList(lst);
        // The item is wrapped in a one-element DescriptionContainer, placed next to the batch
        // values is_first, overall_size and batch_item_count.
        bundle.putSerializable("description_container", container);
        bundle.putBoolean("is_first", isFirst);
        bundle.putLong("overall_size", totalSize);
        bundle.putInt("batch_item_count", itemsCount);
        bundle.putBoolean("checkSpace", !checkFreeSpace);
        bundle.putBoolean("wifiOnly", wifiRequired);
        // Each call replaces fileAction with a new action tied to this sequence, so getFileAction
        // returns the action for the item started most recently.
        fileAction = fileActionFactory.createDownloadFileAction(sequence);
        return fileAction.execute(bundle, null);
    }

    public final void downloadItems(List<DescriptionItem> mediaList, boolean checkSpace, boolean wifiOnly) {
        startDownloadTask(mediaList, null, null, null, checkSpace, wifiOnly);
    }

    private void startDownloadTask(List<DescriptionItem> itemList, com.bridato.syncdrive.android.model.gui.description.dto.query.QueryDto queryDto,
            List<DescriptionItem> groupItems, ShareDescriptionItem shareDescription, boolean checkSpace, boolean wifiOnly) {
        if (canDownload(checkSpace)) {
            // Starts a new plain thread on each call; nothing waits for the thread or keeps a
            // reference to it.
            new Thread(new DownloadHelper$2(this, queryDto, checkSpace, wifiOnly, groupItems, shareDescription, itemList)).start();
        }
    }

    /**
     * When the holder is selected, only zip downloads pass; when it is not, zip downloads are
     * refused while the queue is running. For example, with the holder not selected and the queue
     * running, a normal download passes but a zip download is refused.
     */
    private boolean canDownload(boolean isZipDownload) {
        if (descriptionItemHolder.getSelected()) {
            if (!isZipDownload) {
                showWarning("cant_download_restore_in_progress");
                return false;
            }
        } else if (isZipDownload && downloadQueue.isRunning()) {
            showWarning("cant_restore_download_in_progress");
            return false;
        }
        return true;
    }

    private void showWarning(String warning) {
        // A null intent means no warning is shown, but canDownload still returns false.
        Intent intent = warningFactory.getWarningIntent(context, warning);
        if (intent != null) {
            // Starting an activity from a non-Activity context requires NEW_TASK. CLEAR_TOP and
            // NO_HISTORY keep the warning screen from stacking or staying in the back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_ACTIVITY_NO_HISTORY);
            context.startActivity(intent);
        }
    }

    public final void downloadQuery(QueryDto queryDto, boolean checkSpace, boolean wifiOnly) {
        startDownloadTask(null, queryDto, null, null, false, false);
    }

    public final void downloadGroupItems(List<DescriptionItem> groupItems, boolean checkSpace, boolean wifiOnly) {
        startDownloadTask(null, null, groupItems, null, false, false);
    }

    public final void downloadShare(ShareDescriptionItem descriptionItem, boolean isFirst) {
        startDownloadTask(null, null, null, descriptionItem, false, false);
    }

    /**
     * Queries the controller only for contact or group summaries. It returns null for any other
     * group, or when the query throws ModelException.
     */
    public final List<ShareResourceDescriptionItem> getShareResources(String shareUid, ResourceSummaryGroup resourceSummaryGroup) {
        List<ShareResourceDescriptionItem> list = null;
        Object[] objArr = new Object[2];
        objArr[0] = shareUid;
        objArr[1] = resourceSummaryGroup.getType();
        try {
            if (csDtoBuilder.isContactResource(resourceSummaryGroup) || csDtoBuilder.isGroupResource(resourceSummaryGroup)) {
                list = shareResourcesQueryController.getShareResources(shareUid, resourceSummaryGroup.getType(), resourceSummaryGroup.getSubType(), 40, false);
            }
        } catch (ModelException e) {
        }
        return list;
    }

    /**
     * Holds the last action created by startDownload or set through setFileAction; null until
     * either is called.
     */
    private FileAction fileAction = null;

    public final FileAction getFileAction() {
        return this.fileAction;
    }

    public final void setFileAction(FileAction fileAction) {
        this.fileAction = fileAction;
    }

    public final void cancelAllDownloads() {
        // A new cancel task is taken from the provider on each call, and only while the queue is
        // running.
        if (downloadQueue.isRunning()) {
            cancelAllDownloadTaskProvider.get().execute();
        }
    }
}
