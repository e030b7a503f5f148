/*
 * Wraps an AbstractListPagingMechanism that the constructor leaves null; while it is null, every
 * row accessor answers 0, null or -1. The loading calls (refresh, refreshFrom, reset) clear
 * loadingFinished and forward to the mechanism. The mechanism reports back through the
 * PagingAdapter callbacks, which set loadingFinished, switch the screen's loading indicator and
 * post notifyDataSetChanged to the activity's UI thread. Selection is an ordered, duplicate-free
 * list mirrored into each DescriptionItem's own selected flag. Many public methods are aliases of
 * one another.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.bridato.syncdrive.android.model.adapters.paging.PagingAdapter;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ListGuiCallback;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.minonia.containers.AbstractDescriptionItem;
import com.minonia.containers.DescriptionContainer;
import com.minonia.containers.DescriptionItem;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a paged cloud listing: rows come from the paging mechanism and are asked
 * for as they are shown; the adapter also keeps which rows are selected while the screen is in
 * selection mode.
 */
public abstract class AbstractDescriptionItemAdapter<T extends AbstractDescriptionItem> extends BaseAdapter
        implements PagingAdapter<T> {

    protected final Context context;
    protected final Log log;
    /**
     * Both can be replaced by attach; with no screen, loading indicator changes and UI-thread
     * notifications are skipped.
     */
    protected PagingActivity pagingActivity;
    protected AbsListView listView;
    protected AbstractListPagingMechanism<T> pagingMechanism;
    /**
     * Kept in selection order without duplicates; getSelectedItems and getCheckedItemsRepos follow
     * this order.
     */
    private final List<T> selectedItems = new ArrayList<T>();
    private boolean selectionMode;
    /**
     * Volatile, so a write from whichever thread delivers a paging callback is visible to readers
     * of isLoadingFinished.
     */
    private volatile boolean loadingFinished;
    /**
     * The header shows only when this and hasHeaderView are both true; isHeaderless looks at
     * hasHeaderView alone.
     */
    private boolean headerEnabled;
    private boolean hasHeaderView;

    protected AbstractDescriptionItemAdapter(Context context, Log log, PagingActivity pagingActivity, AbsListView listView) {
        this.context = context;
        this.log = log;
        this.pagingActivity = pagingActivity;
        this.listView = listView;
    }

    /** Shows this adapter's rows in the given list of the given screen. */
    public void attach(PagingActivity activity, AbsListView view) {
        this.pagingActivity = activity;
        this.listView = view;
        // A null view is still stored, but no adapter is set on it.
        if (view != null) {
            view.setAdapter(this);
        }
    }

    // --- rows ----------------------------------------------------------------------------------

    @Override
    public int getCount() {
        return pagingMechanism == null ? 0 : pagingMechanism.getCount();
    }

    /**
     * getDataCount and getTotalCount both return the mechanism's count, with no header row
     * subtracted.
     */
    public final int getDataCount() {
        return getCount();
    }

    public final int getTotalCount() {
        return getCount();
    }

    @Override
    public Object getItem(int position) {
        return getDataItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so an item's id changes when rows above it are added
        // or removed.
        return position;
    }

    /** The row's item, or null while its page is being loaded (its page is then asked for). */
    public final T getDataItem(int position) {
        // A negative position returns null without touching the mechanism.
        return pagingMechanism == null || position < 0 ? null : pagingMechanism.requestItem(position);
    }

    public final T getItemByPosition(int position) {
        return getDataItem(position);
    }

    public final T getDescriptionItem(int position) {
        return getDataItem(position);
    }

    public final int getPosition(AbstractDescriptionItem item) {
        return getItemPosition(item);
    }

    @Override
    public int getItemPosition(AbstractDescriptionItem item) {
        // Gives -1 when there is no mechanism, so syncSelection then treats every selected item as
        // gone.
        return pagingMechanism == null ? -1 : pagingMechanism.getPosition(item);
    }

    public final int getLoadedPageCount() {
        return pagingMechanism == null ? 0 : pagingMechanism.getLoadedPageCount();
    }

    public final boolean isLoadingFinished() {
        return loadingFinished;
    }

    public String getEmptyMessage() {
        // Not final, so a subclass can supply its own empty-list title and message.
        return context.getString(R.string.empty_list_title);
    }

    public String getEmptySubtitle() {
        return context.getString(R.string.empty_list_message);
    }

    public final void setHeaderEnabled(boolean headerEnabled) {
        this.headerEnabled = headerEnabled;
    }

    public final void setHasHeaderView(boolean hasHeaderView) {
        this.hasHeaderView = hasHeaderView;
    }

    public final boolean isHeaderless() {
        return !hasHeaderView;
    }

    /** Whether the list starts with the header row for a new album. */
    public final boolean isNewAlbumHeaderShown() {
        return headerEnabled && hasHeaderView;
    }

    // --- loading -------------------------------------------------------------------------------

    public final void refresh() {
        // Cleared before reloading, so isLoadingFinished stays false until onDataReceived delivers
        // a final page or onError runs.
        loadingFinished = false;
        if (pagingMechanism != null) {
            pagingMechanism.refresh();
        }
        // Posted to the UI thread; without a screen or activity, the list is not notified.
        notifyOnUiThread();
    }

    /**
     * reload and reloadCurrent both perform this same full refresh.
     */
    public final void reload() {
        refresh();
    }

    public final void reloadCurrent() {
        refresh();
    }

    /** Drops what is loaded from the page of the position on, and loads that page again. */
    public final void refreshFrom(int position) {
        loadingFinished = false;
        if (pagingMechanism != null) {
            // Reset comes first, so the page is loaded into an emptied mechanism; the page start
            // is computed after the reset from the given position.
            pagingMechanism.reset();
            pagingMechanism.loadPage(pagingMechanism.getPageStart(position));
        }
        notifyOnUiThread();
    }

    public final void reset() {
        loadingFinished = false;
        if (pagingMechanism != null) {
            // Unlike refresh, nothing is loaded here; rows return only as they are requested.
            pagingMechanism.reset();
        }
        notifyOnUiThread();
    }

    public final void cancel() {
        if (pagingMechanism != null) {
            // Leaves loadingFinished and the loading indicator as they are.
            pagingMechanism.cancel();
        }
    }

    public final void cancelLoading() {
        cancel();
    }

    public void release() {
        if (pagingMechanism != null) {
            pagingMechanism.release();
        }
        // The selected items leave the list, but their own selected flags are not reset here.
        selectedItems.clear();
    }

    // --- selection -----------------------------------------------------------------------------

    public final void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        if (!selectionMode) {
            // Leaving selection mode only empties the list; unlike clearSelection, it does not
            // reset the items' own flags.
            selectedItems.clear();
        }
        // Notifies on the caller's thread, unlike notifyOnUiThread.
        notifyDataSetChanged();
    }

    public final boolean isSelectionMode() {
        return selectionMode;
    }

    public final boolean isInSelectionMode() {
        return selectionMode;
    }

    public final void setItemSelected(T item, boolean selected) {
        if (item == null) {
            return;
        }
        // Selecting twice adds the item once; deselecting an item not in the list leaves the list
        // unchanged but still sets its flag.
        if (selected && !selectedItems.contains(item)) {
            selectedItems.add(item);
        } else if (!selected) {
            selectedItems.remove(item);
        }
        // Mirrors the choice into the item so row views can read it from the item.
        if (item instanceof DescriptionItem) {
            ((DescriptionItem) item).setSelected(selected);
        }
        notifyDataSetChanged();
    }

    public final void setItemChecked(T item, boolean checked) {
        setItemSelected(item, checked);
    }

    public final boolean isItemSelected(T item) {
        // Membership uses the items' equals.
        return selectedItems.contains(item);
    }

    public final List<T> getSelectedItems() {
        // Returns a copy, so callers can change it without affecting the selection.
        return new ArrayList<T>(selectedItems);
    }

    public final List<T> getCheckedItems() {
        return getSelectedItems();
    }

    public final int getCheckedCount() {
        return selectedItems.size();
    }

    /** The repository path of each checked item, in the order of getCheckedItems. */
    public final List<String> getCheckedItemsRepos() {
        // A non-DescriptionItem contributes null, which keeps the list the same length and order
        // as getCheckedItems.
        List<String> repos = new ArrayList<String>();
        for (T item : selectedItems) {
            // Repository paths, as albums hold them: "SyncDrive:/Pictures/a.jpg".
            repos.add(item instanceof DescriptionItem ? ((DescriptionItem) item).getRepoName() + ":" + ((DescriptionItem) item).getIdPathFile() : null);
        }
        return repos;
    }

    public final void clearSelection() {
        // Flags are reset before the list is emptied, because the loop needs the items.
        for (T item : selectedItems) {
            if (item instanceof DescriptionItem) {
                ((DescriptionItem) item).setSelected(false);
            }
        }
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public final void clearChecked() {
        clearSelection();
    }

    /** Before the checked items are worked on in the background: they leave the selection. */
    public final void beginUpdate() {
        clearSelection();
    }

    /** The upload screens' selection, shared by their pickers; null where nothing uploads. */
    protected com.bridato.syncdrive.android.model.util.SelectedItemsContainer sharedSelection;

    /** Keeps selected only the items still in the list, and adds them to the shared selection. */
    public final void syncSelection() {
        // Stale items are gathered first and removed after the loop, since removing from
        // selectedItems while iterating over it would throw ConcurrentModificationException.
        List<T> stale = new ArrayList<T>();
        for (T item : selectedItems) {
            // Items the mechanism cannot place count as stale, which is every item when there is
            // no mechanism.
            if (getItemPosition(item) < 0) {
                stale.add(item);
            } else if (sharedSelection != null && item instanceof DescriptionItem
                    && !sharedSelection.getSelectedItems().contains(item)) {
                // Added only when the shared list lacks it, so repeated syncs don't duplicate
                // entries; with a null shared selection this loop only prunes.
                sharedSelection.getSelectedItems().add((DescriptionItem) item);
            }
        }
        selectedItems.removeAll(stale);
        notifyDataSetChanged();
    }

    // --- paging callbacks --------------------------------------------------------------------

    @Override
    public void onDataReceived(boolean isFinal, int statusCode, DescriptionContainer<T> container, boolean sortVisible) {
        // Only a final page ends loading; earlier pages just refresh the rows.
        if (isFinal) {
            loadingFinished = true;
            setLoading(false);
        }
        notifyOnUiThread();
    }

    @Override
    public void onLoadingStarted() {
        // No notification here; the rows change only when data arrives.
        loadingFinished = false;
        setLoading(true);
    }

    @Override
    public void onError(Exception exception, boolean retry) {
        log.e("AbstractDescriptionItemAdapter", "loading a page failed", exception);
        // An error also ends loading, so the screen stops showing progress.
        loadingFinished = true;
        setLoading(false);
        notifyOnUiThread();
    }

    @Override
    public boolean onProgress(ListGuiCallback.ProgressAction action, String message, Object data) {
        return true;
    }

    @Override
    public void onItemCountChanged(int count) {
        // The count argument is not stored; getCount reads the mechanism again once the list is
        // notified.
        notifyOnUiThread();
    }

    @Override
    public void requestItem(int position) {
        // The returned item is discarded; the call only makes the mechanism fetch that position.
        if (pagingMechanism != null && position >= 0) {
            pagingMechanism.requestItem(position);
        }
    }

    @Override
    public String[] getPagingLinks(int position) {
        // No paging links for any position.
        return null;
    }

    private void setLoading(final boolean loading) {
        // The activity is looked up at call time; without one, the indicator change is dropped.
        final Activity activity = pagingActivity == null ? null : pagingActivity.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The pagingActivity field is read when the runnable runs, so an attach in
                    // between redirects the call to the new screen.
                    pagingActivity.setLoading(loading);
                }
            });
        }
    }

    protected final void notifyOnUiThread() {
        // runOnUiThread runs the notification at once when already on the UI thread and posts it
        // otherwise, so callbacks from any thread can call this.
        Activity activity = pagingActivity == null ? null : pagingActivity.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }
}
