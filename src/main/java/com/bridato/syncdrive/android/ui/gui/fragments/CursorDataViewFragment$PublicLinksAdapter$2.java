package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.ui.adapters.groupspace.GroupspaceCoverViewHolder;
import com.bridato.syncdrive.android.ui.adapters.groupspace.GroupspacesAdapter;
import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudshare.containers.AbstractCursorDescriptionItem;
import com.minonia.cloudshare.containers.ShareDescriptionItem;

/**
 * A tap on a share's cover card opens the share's items; a long press selects the card, and the
 * selection brings the share's menu (open or delete for its owner; leave, save or download for
 * the one it is shared with).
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
        return true;
    }

    @Override
    public void invalidateActionMode() {
        java.util.List<Integer> selected = adapter.fragment.coverConfig.getSelectedPositions();
        adapter.fragment.coverConfig.clearSelections();
        if (!selected.isEmpty()) {
            adapter.fragment.showItemMenu(adapter.fragment.getActivity(),
                    (AbstractCursorDescriptionItem) adapter.fragment.adapter.getItem(selected.get(0)));
        }
    }
}
