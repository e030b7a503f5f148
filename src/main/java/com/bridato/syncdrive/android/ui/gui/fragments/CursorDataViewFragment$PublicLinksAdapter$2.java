package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.ui.adapters.groupspace.GroupspaceCoverViewHolder;
import com.bridato.syncdrive.android.ui.adapters.groupspace.GroupspacesAdapter;
import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudshare.containers.ShareDescriptionItem;

/**
 * A tap on a share's cover card opens the share's items.
 */
class CursorDataViewFragment$PublicLinksAdapter$2 implements GroupspacesAdapter.OnItemClickListener {
    final CursorDataViewFragment$PublicLinksAdapter adapter;

    CursorDataViewFragment$PublicLinksAdapter$2(CursorDataViewFragment$PublicLinksAdapter publicLinksAdapter) {
        this.adapter = publicLinksAdapter;
    }

    @Override
    public void onGroupspaceClick(GroupspaceCoverViewHolder holder, IPDItem item) {
        adapter.fragment.openShare((ShareDescriptionItem) adapter.fragment.adapter.getItem(holder.getAdapterPosition()));
    }

    @Override
    public boolean onItemLongClick() {
        return false;
    }

    @Override
    public void invalidateActionMode() {
    }
}
