/*
 * Reacts to a choice in the sort dialog opened by showSortDialog. A new index is stored in the
 * browsing fragment as its list position and the fragment refreshes; cancelling only logs.
 */
package com.bridato.syncdrive.android.ui.util;

import com.bridato.syncdrive.android.ui.gui.dialogs.factory.SelectionDialog;
import com.bridato.syncdrive.android.ui.gui.fragments.GroupspaceBrowsingFragment;

class GroupspaceOptionsHelper$1 implements SelectionDialog.OnItemSelectionListener {
    final GroupspaceOptionsHelper outerHelper;
    final GroupspaceBrowsingFragment browsingFragment;

    GroupspaceOptionsHelper$1(GroupspaceOptionsHelper $this, GroupspaceBrowsingFragment mGroupspaceBrowsingFragment) {
        this.outerHelper = $this;
        this.browsingFragment = mGroupspaceBrowsingFragment;
    }

    @Override
    public void onItemSelected(int index) {
        outerHelper.log.d(GroupspaceOptionsHelper.TAG, "itemSelected index:" + index);
        // only re-sort when a different entry was picked
        if (index != browsingFragment.getListPosition()) {
            // For example, with position 1 stored, picking 1 does nothing, while picking 3 stores
            // 3 before the refresh, so the refresh sees the new position.
            browsingFragment.setListPosition(index);
            browsingFragment.onRefresh();
        }

    }

    @Override
    public void onSelectionCancelled() {
        outerHelper.log.d(GroupspaceOptionsHelper.TAG, "onCancelled");
    }
}
