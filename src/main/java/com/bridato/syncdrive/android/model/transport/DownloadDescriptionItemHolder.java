/*
 * Collects the description items of one download batch and the state around it. That state is a
 * set of flags for auto-download, restoring, cancellation, failure and visibility of the last
 * item, plus listeners for the restore. addDescriptionItem adds without duplicates and marks the
 * holder dirty. saveAndClearItems stores a copy of the batch under lastdownload, records the
 * download time and then empties the list. setSelected doubles as the restore switch and notifies
 * the change listener if it is still reachable. Item methods lock on the holder, while the list
 * also has its own lock from Collections.synchronizedList.
 */
package com.bridato.syncdrive.android.model.transport;

import android.content.Context;

import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.LocalDataEndPoint;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.model.util.OnUploadDownloadFinished;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.SelectedItemsContainer;
import com.minonia.android.messages.MessageManager$MessageRestoreListener;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.DescriptionItem.DescriptionItemState;
import com.minonia.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DownloadDescriptionItemHolder {

    /**
     * Held weakly so this singleton does not keep the listener alive; get may return null once the
     * listener is collected.
     */
    private WeakReference<DownloadDescriptionItemHolder$OnRestoreChangeListener> restoreChangeListener;

    /**
     * getDescriptionItems returns this live list, so callers iterating it must synchronize on the
     * list, as synchronizedList requires.
     */
    private final List<DescriptionItem> descriptionItems =
            Collections.synchronizedList(new ArrayList<DescriptionItem>());
    /**
     * Set by every add, even of a duplicate, and cleared by saveAndClearItems.
     */
    private boolean dirty = false;
    private boolean autoDownload = false;
    private boolean restoring = false;
    private boolean selected;
    private final SelectedItemsContainer selectedItems = new SelectedItemsContainer();
    private final Context context;
    private final LocalDataEndPoint localDataEndPoint;
    private final Log log;
    private final Converter converter;
    private final PreferenceManager preferenceManager;

    @SuppressWarnings("unused")
    private OnUploadDownloadFinished onFinishedCallback = null;

    @Inject
    public DownloadDescriptionItemHolder(Context context, LocalDataEndPoint localDataEndPoint,
                                         Log log, Converter converter, PreferenceManager preferenceManager) {
        this.context = context;
        this.localDataEndPoint = localDataEndPoint;
        this.log = log;
        this.converter = converter;
        this.preferenceManager = preferenceManager;
    }

    /**
     * @return the selected
     */
    public final boolean getSelected() {
        return selected;
    }

    /**
     * @param selected
     *            the selected to set
     */
    public final void setSelected(boolean selected) {
        this.selected = selected;
        // The listener is told on every call, even when the value does not change: true starts a
        // restore and false stops it.
        DownloadDescriptionItemHolder$OnRestoreChangeListener listener = null;
        if (restoreChangeListener != null) {
            listener = restoreChangeListener.get();
        }

        if (listener != null) {
            if (this.selected) {
                listener.onRestoreStarted();
            } else {
                listener.onRestoreStopped();
            }
        }
    }

    public final List<DescriptionItem> getDescriptionItems() {
        return descriptionItems;
    }

    public synchronized final void addDescriptionItem(DescriptionItem item) {
        // Duplicates are found by equals through contains.
        if (!descriptionItems.contains(item)) {
            this.descriptionItems.add(item);
        }
        this.dirty = true;
    }

    public synchronized final long calculatePendingSize() {
        long pendingSize = 0;
        // Sums only PENDING items: pending sizes of 100 and 50 plus a 200 item in another state
        // give 150.
        for (DescriptionItem item : descriptionItems) {
            pendingSize =
                    DescriptionItem.DescriptionItemState.PENDING.equals(item.getState()) ? item.getContentType()
                            .getSize()
                            + pendingSize
                            : pendingSize;
        }
        return pendingSize;
    }

    public synchronized final void saveAndClearItems(boolean canceled) {
        dirty = false;
        // The copy is saved before the list is cleared, so the stored batch holds every item,
        // whatever its state.
        ArrayList<DescriptionItem> descriptionItemList = new ArrayList<DescriptionItem>();
        descriptionItemList.addAll(descriptionItems);
        localDataEndPoint.saveDescriptionItems(context, descriptionItemList, "lastdownload");
        Date now = new Date();
        preferenceManager.setLastDownloadTime(converter.formatDate(now, false));
        // A canceled batch also calls setSelected(false), which sends onRestoreStopped to the
        // listener.
        if (canceled) {
            setSelected(false);
        }

        descriptionItems.clear();
    }

    public synchronized final void markItemFailed(DescriptionItem descriptionItem) {
        // Changes only the item's own state; the item stays in the list.
        descriptionItem.setFailed();
    }

    public final SelectedItemsContainer getSelectedItems() {
        return selectedItems;
    }

    public final boolean getAutoDownload() {
        return autoDownload;
    }

    public final void setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
    }

    /**
     * Volatile, as is failed and lastItemVisible, so a value set on one thread is seen by others
     * without locking.
     */
    private volatile boolean cancelled;
    private volatile boolean failed;
    /**
     * Starts true, so before any item finishes, the last item counts as visible.
     */
    private volatile boolean lastItemVisible = true;

    /** Set when a download error stopped the remaining downloads of the batch. */
    public final void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    /** Set when a download of the batch failed for a reason other than virus or no space. */
    public final void setFailed(boolean failed) {
        this.failed = failed;
    }

    public final boolean hasFailed() {
        return failed;
    }

    /** Whether the last finished item is a visible (not hidden) file. */
    public final void setLastItemVisible(boolean visible) {
        this.lastItemVisible = visible;
    }

    public final boolean isLastItemVisible() {
        return lastItemVisible;
    }

    public final boolean getRestoring() {
        return restoring;
    }

    public final void setRestoring(boolean isRestoring) {
        this.restoring = isRestoring;
    }

    private MessageManager$MessageRestoreListener restoreListener;

    /** The restore whose media this holder downloads: told when they have all come. */
    public final void setRestoreListener(MessageManager$MessageRestoreListener restoreListener) {
        this.restoreListener = restoreListener;
    }

    public final MessageManager$MessageRestoreListener getRestoreListener() {
        return restoreListener;
    }

    public final void setRestoreChangeListener(DownloadDescriptionItemHolder$OnRestoreChangeListener listener) {
        // Passing null drops the listener, after which setSelected notifies no one.
        if (listener != null) {
            restoreChangeListener = new WeakReference<DownloadDescriptionItemHolder$OnRestoreChangeListener>(listener);
        } else {
            restoreChangeListener = null;
        }
    }

}
