/*
 * Relays the contextual action bar's callbacks to the fragment that created it. Menu creation,
 * preparation and item clicks go to the fragment's hooks, and destroying the bar clears the
 * fragment's selection state and turns paging back on.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.bridato.syncdrive.android.ui.util.FragmentMenuHelper;

public final class AbstractDataFragment$ModeCallback implements ActionMode.Callback {
    final AbstractDataFragment fragment;

    protected AbstractDataFragment$ModeCallback(AbstractDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater menuInflater = this.fragment.getActivity().getMenuInflater();
        return this.fragment.createActionMenu(mode, menu, menuInflater);
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        this.fragment.prepareActionMode(mode, menu);
        // The offline menu changes run after the fragment's own preparation, so they override what
        // prepareActionMode set.
        if (this.fragment.mOfflineModeManager.isOfflineFeatureEnabled()) {
            FragmentMenuHelper.updateMenuForOfflineMode(menu, this.fragment.mOfflineModeManager.isOfflineModeActive());
        }

        return true;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        this.fragment.clearLongPressedItem();
        this.fragment.canShowMenu();
        this.fragment.selectedPosition = -1;
        // A bar that has already been replaced must not clear the fragment's current one or turn
        // paging back on.
        if (mode == this.fragment.actionMode) {
            this.fragment.actionMode = null;
            if (this.fragment.statusListener != null) {
                this.fragment.statusListener.setPagingEnabled(true);
            }
        }

    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Ignored when nothing is long-pressed and no item is selected
        if (this.fragment.selectedPosition < 0 && (!(mode.getTag() instanceof Integer) || ((Integer) mode.getTag()).intValue() <= 0)) {
        } else {
            // The tag is the selected count set by updateActionModeTitle. With a multi-selection
            // and no long-pressed item, -1 is passed as the position.
            this.fragment.handleActionItem(item, this.fragment.selectedPosition);
        }

        return true;
    }
}
