/*
 * RecyclerView adapter for share list rows that holds no row data of its own. Counts, items,
 * tokens and loading state come from the CursorDescriptionItemAdapter, and the PagingAdapter
 * callbacks are forwarded to it. Each row is inflated from share_list_item, filled by the item
 * adapter's visitor and bindItem, and reports clicks with its position to the OnItemClickListener.
 * The methods that change the item adapter's rows also call notifyDataSetChanged so the list
 * redraws.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridato.syncdrive.android.model.adapters.helpers.ShareViewHolder;
import com.bridato.syncdrive.android.model.adapters.paging.PagingAdapter;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ListGuiCallback;
import com.bridato.syncdrive.android.ui.R;
import com.minonia.cloudshare.containers.AbstractCursorDescriptionItem;
import com.minonia.cloudshare.containers.ShareDescriptionItem;
import com.minonia.containers.AbstractDescriptionItem;
import com.minonia.containers.DescriptionContainer;

public class RecycleCursorDescriptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements PagingAdapter {

    protected final ViewGroup parentGroup;

    protected final CursorDescriptionItemAdapter itemAdapter;

    protected final OnItemClickListener onItemClickListener;

    /**
     * Applied to every holder on bind. setScale stores it as a non-negative value, and it is 0
     * until set.
     */
    protected float scale;

    public RecycleCursorDescriptionAdapter(ViewGroup parentGroup,
            CursorDescriptionItemAdapter itemAdapter,
            OnItemClickListener onItemClickListener) {
        this.parentGroup = parentGroup;
        this.itemAdapter = itemAdapter;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public final int getItemPosition(AbstractDescriptionItem item) {
        // Precondition: the item must be a ShareDescriptionItem, otherwise the cast throws
        // ClassCastException.
        ShareDescriptionItem share = (ShareDescriptionItem) item;
        return itemAdapter.getItemPosition(share);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not used, so every row uses the same layout. Passing false leaves attaching
        // the view to the RecyclerView.
        View itemview = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.share_list_item, parent, false);

        RecyclerView.ViewHolder viewHolder = new ShareViewRecycleViewHolder(itemAdapter, itemview,
                itemAdapter.getHolderOptions());
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShareViewHolder shareViewHolder = ((ShareViewRecycleViewHolder) holder).getShareHolder();

        shareViewHolder.setScale(scale);

        AbstractCursorDescriptionItem item = (AbstractCursorDescriptionItem) itemAdapter.getItemAt(position);
        // A position whose item is null gets no new content or click listener, so a reused holder
        // keeps what it last showed, apart from the scale.
        if (item != null) {
            // The visitor runs before bindItem, so bindItem's changes to the holder are applied
            // after the visitor's.
            item.acceptVisitor(itemAdapter.visitor, shareViewHolder);

            itemAdapter.bindItem(shareViewHolder, item);

            ((ShareViewRecycleViewHolder) holder).setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position this row had when it was bound.
                    onItemClickListener.onItemClick(view, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return itemAdapter.getCount();
    }

    public final void setScale(float scale) {
        this.scale = Math.abs(scale);
    }

    @Override
    public final void onDataReceived(boolean isPortrait, int phoneColumnCount,
            DescriptionContainer container,
            boolean isTablet) {
        itemAdapter.onContainerChanged(isPortrait, phoneColumnCount, container, isTablet);
    }

    @Override
    public void onLoadingStarted() {
        itemAdapter.refreshData();
        notifyDataSetChanged();
    }

    @Override
    public final void onError(Exception e, boolean withRetryOption) {
        itemAdapter.onError(e, withRetryOption);
    }

    @Override
    public final void onItemCountChanged(int position) {
        itemAdapter.onItemChanged(position);
    }

    @Override
    public void requestItem(int position) {
        // Rows here are not paged in on demand.
    }

    @Override
    public final String[] getPagingLinks(int position) {
        return itemAdapter.getItemTokens(position);
    }

    @Override
    public final boolean onProgress(ListGuiCallback.ProgressAction action, String path, Object object) {
        return itemAdapter.onProgressAction(action, path, object);
    }

    /** Shows the item adapter's current rows again. */
    public void refreshData() {
        itemAdapter.refreshData();
        notifyDataSetChanged();
    }

    /** Loads the list again from the server. */
    public final void reloadData() {
        // Unlike refreshData, this does not call notifyDataSetChanged.
        itemAdapter.reload();
    }

    public final void updateItem(AbstractCursorDescriptionItem item) {
        itemAdapter.updateItem(item);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int pos);
    }
}
