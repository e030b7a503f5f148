package com.bridato.syncdrive.android.ui.adapters.groupspace;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.bridato.syncdrive.android.model.util.PackageNameHelper;
import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.IPDItemList;

/**
 * A list of cloud SDK items in a RecyclerView. Subclasses bind one item into its row.
 */
public abstract class CloudSdkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    protected final PackageNameHelper packageNameHelper;
    private IPDItemList items;

    public CloudSdkListAdapter(Context context, PackageNameHelper packageNameHelper) {
        this.context = context;
        this.packageNameHelper = packageNameHelper;
    }

    public abstract void bindItem(RecyclerView.ViewHolder viewHolder, int position, IPDItem item);

    /** Shows these items; null shows none. */
    public void setItems(IPDItemList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public final IPDItemList getItems() {
        return items;
    }

    /** Closes the list the adapter shows: its items are gone. */
    public void release() {
        if (items != null && !items.isClosed()) {
            items.close();
        }
        items = null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(holder, position, items.getItem(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.getCount();
    }
}
