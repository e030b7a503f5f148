package com.bridato.syncdrive.android.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bridato.syncdrive.android.model.adapters.helpers.ShareViewHolder;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ListGuiCallback;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.minonia.cloudshare.containers.AbstractCursorDescriptionItem;
import com.minonia.cloudshare.containers.ShareDescriptionItem;
import com.minonia.cloudshare.visitors.ShareVisitor;
import com.minonia.containers.DescriptionContainer;
import com.minonia.util.Log;

/**
 * The rows of a shares list (shares, or the resources of one share), paged from the cloud share
 * service; the recycler adapters show them through the share visitor.
 */
public class CursorDescriptionItemAdapter extends AbstractDescriptionItemAdapter<AbstractCursorDescriptionItem> {

    public final ShareVisitor visitor;
    private final String holderOptions;

    public CursorDescriptionItemAdapter(Context context, Log log, PagingActivity pagingActivity, ShareVisitor visitor,
            String holderOptions) {
        super(context, log, pagingActivity, null);
        this.visitor = visitor;
        this.holderOptions = holderOptions;
    }

    /** The list's type of item, which tells the rows whether the user owns the shares. */
    public final String getHolderOptions() {
        return holderOptions;
    }

    /** The rows are shown by the recycler adapters, not as list views. */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }

    public final Object getItemAt(int position) {
        return getDataItem(position);
    }

    /** Marks a share the user has not opened since it last changed. */
    public final void bindItem(ShareViewHolder holder, AbstractCursorDescriptionItem item) {
        if (holder.getBadgeView() != null && item instanceof ShareDescriptionItem) {
            holder.getBadgeView().setVisibility(((ShareDescriptionItem) item).isViewedSinceShareLastModified()
                    ? View.GONE : View.VISIBLE);
        }
    }

    public final ViewGroup.LayoutParams adaptLayoutParams(ViewGroup.LayoutParams params) {
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        return params;
    }

    public final void onContainerChanged(boolean isFinal, int statusCode, DescriptionContainer container, boolean sortVisible) {
        onDataReceived(isFinal, statusCode, container, sortVisible);
    }

    public final void refreshData() {
        notifyDataSetChanged();
    }

    public final void onItemChanged(int count) {
        onItemCountChanged(count);
    }

    public final String[] getItemTokens(int position) {
        return getPagingLinks(position);
    }

    public final boolean onProgressAction(ListGuiCallback.ProgressAction action, String path, Object object) {
        return onProgress(action, path, object);
    }

    /** A removed share leaves the list: the list is loaded again from the server. */
    public final void removeItem(int position) {
        refresh();
    }

    /** A share whose state changed is shown again with its new state. */
    public final void updateItem(AbstractCursorDescriptionItem item) {
        notifyDataSetChanged();
    }
}
