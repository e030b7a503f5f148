/*
 * Connects the fragment's cursor item adapter to the RecyclerView and shows each share item as a
 * cover card with a footer. The wrapped adapter supplies the visitor that binds covers, and it is
 * notified after each base refreshData. The constructor registers a data set observer on the
 * wrapped adapter.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.view.ViewGroup;

import com.bridato.syncdrive.android.ui.adapters.CursorDescriptionItemAdapter;
import com.bridato.syncdrive.android.ui.adapters.RecycleCursorDescriptionAdapter;
import com.bridato.syncdrive.android.ui.adapters.groupspace.GroupspaceCoverViewHolder;
import com.bridato.syncdrive.android.ui.description.visitor.ShareVisitorImpl;
import com.minonia.cloudshare.containers.AbstractCursorDescriptionItem;
import com.minonia.cloudshare.containers.ShareDescriptionItem;

class CursorDataViewFragment$PublicLinksAdapter extends RecycleCursorDescriptionAdapter
{

    public CursorDataViewFragment$PublicLinksAdapter(CursorDataViewFragment fragment, CursorDescriptionItemAdapter cursordescriptionitemadapter)
    {
        super(fragment.recyclerView, cursordescriptionitemadapter, fragment);
        this.fragment = fragment;
        cursorAdapter = cursordescriptionitemadapter;
        // One observer is registered per adapter instance, at construction.
        cursordescriptionitemadapter.registerDataSetObserver(new CursorDataViewFragment$PublicLinksAdapter$1(this, fragment));
    }

    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int viewType)
    {
        // Every view type gets the same cover holder. The item click listener is attached when the
        // holder is created, not when it is bound.
        return GroupspaceCoverViewHolder.create(fragment.mCloudSdkHelper, fragment.getContext(), fragment.mLog, viewgroup, fragment.coverConfig).setItemClickListener(new CursorDataViewFragment$PublicLinksAdapter$2(this));
    }

    public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder viewholder, int position)
    {
        GroupspaceCoverViewHolder groupspacecoverviewholder = (GroupspaceCoverViewHolder)viewholder;
        // itemAdapter comes from the base class, and the item at the given position must be an
        // AbstractCursorDescriptionItem for this cast to succeed.
        AbstractCursorDescriptionItem abstractcursordescriptionitem = (AbstractCursorDescriptionItem)itemAdapter.getItem(position);
        // The wrapped adapter's visitor must be a ShareVisitorImpl or this cast throws.
        ShareVisitorImpl sharevisitorimpl = (ShareVisitorImpl)cursorAdapter.visitor;
        // Items that are not share items are not bound by this method.
        if (abstractcursordescriptionitem instanceof ShareDescriptionItem)
        {
            ShareDescriptionItem sharedescriptionitem = (ShareDescriptionItem)abstractcursordescriptionitem;
            sharevisitorimpl.bindCover(sharedescriptionitem, groupspacecoverviewholder);
            groupspacecoverviewholder.showFooter(new CursorDataViewFragment$PublicLinksAdapter$3(this, sharedescriptionitem));
            // Every bind of a share item also reports that item to the fragment with true.
            fragment.updateShareItem((ShareDescriptionItem)abstractcursordescriptionitem, true);
        }
    }

    @Override
    public final void refreshData()
    {
        super.refreshData();
        // The base refresh runs first, then the wrapped adapter's observers are notified.
        cursorAdapter.notifyDataSetChanged();
    }

    private final CursorDescriptionItemAdapter cursorAdapter;
    final CursorDataViewFragment fragment;
}
