/*
 * Drives the contextual action bar for the fragment's list by reading and writing the fragment's
 * fields directly. Creating the mode inflates its menu through prepareActionMenu. Each prepare
 * pass sets item visibility from the first selected song's favourite and share status, from the
 * number of selected items, and from offline mode. A click on an action runs handleContextAction
 * for the fragment's selectedPosition and then finishes the mode, which leads to
 * onDestroyActionMode resetting the selection, selection mode, action-mode reference and paging.
 */
package com.bridato.syncdrive.android.ui.musicplayer;

import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.bridato.syncdrive.android.model.gui.description.dto.PlayNowDescriptionItem;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.util.FragmentMenuHelper;
import com.minonia.containers.DescriptionItem;

import java.util.List;

public final class RecentlyPlayedSongsFragment$ModeCallback implements ActionMode.Callback {
    final RecentlyPlayedSongsFragment fragment;

    protected RecentlyPlayedSongsFragment$ModeCallback(RecentlyPlayedSongsFragment instance) {
        fragment = instance;

    }

    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        MenuInflater inflater = fragment.getActivity().getMenuInflater();
        return fragment.prepareActionMenu(actionMode, menu, inflater);
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        fragment.mFragmentMenuHelper.prepareMenuItem(menu, R.id.context_share);
        // Without an adapter the pass stops here, before the offline-mode adjustments below.
        if (fragment.adapter == null) {
            return false;
        }
        List<DescriptionItem> list = fragment.adapter.getSelectedItems();
        if (list != null && !list.isEmpty()) {
            MenuItem favoriteItem = menu.findItem(R.id.context_add_favorite);
            if (favoriteItem != null){
                // The add and remove favourite entries are decided by the first selected item
                // only; when the selected items have mixed status, the first one decides which of
                // the two entries is shown.
                favoriteItem.setVisible(!((PlayNowDescriptionItem) list.get(0)).getSongDescriptionItem().isFavorite());
            }
            favoriteItem = menu.findItem(R.id.context_remove_favorite);
            if (favoriteItem != null){
                favoriteItem.setVisible(((PlayNowDescriptionItem) list.get(0)).getSongDescriptionItem().isFavorite());
            }
            if (!fragment.mFragmentMenuHelper.canShare(((PlayNowDescriptionItem) list.get(0)).getSongDescriptionItem())) {
                MenuItem shareItem = menu.findItem(R.id.context_share);
                if (shareItem != null) {
                    shareItem.setVisible(false);
                }
            }
            // The size-based show and hide calls below run after updateMenuForSelection, so for
            // those three entries they decide last.
            fragment.mFragmentMenuHelper.updateMenuForSelection(menu, list);
            FragmentMenuHelper menuHelper = fragment.mFragmentMenuHelper;
            // Single-item actions are only offered when exactly one item is selected
            if (list.size() > 1) {
                menuHelper.hideMenuItem(menu, R.id.context_add_to_play_now);
                menuHelper.hideMenuItem(menu, R.id.context_play_now);
                menuHelper.hideMenuItem(menu, R.id.context_details);
            } else if (list.size() == 1) {
                menuHelper.showMenuItem(menu, R.id.context_details);
                menuHelper.showMenuItem(menu, R.id.context_add_to_play_now);
                menuHelper.showMenuItem(menu, R.id.context_play_now);
            }
        }
        // Offline adjustments are applied even when nothing is selected.
        if(fragment.mOfflineModeManager.isOfflineModeActive()){
            FragmentMenuHelper.updateMenuForOfflineMode(menu, fragment.mOfflineModeManager.getOfflineStatus());
        }
        return false;
    }

    @Override
    public final void onDestroyActionMode(ActionMode actionMode) {
        fragment.clearSelection();
        if(fragment.adapter != null){
            // When the adapter is in the state set by setSelectionMode(true), leaving the action
            // mode switches it back, which also refreshes the adapter.
            if(fragment.adapter.isPlaying()) {
                fragment.setSelectionMode(false);
            }
        }
        fragment.selectedPosition = -1;
        fragment.inActionMode = false;
        // The fragment's action-mode reference is cleared, and paging re-enabled, only when the
        // destroyed mode is the one the fragment currently holds.
        if (actionMode == fragment.actionMode) {
            fragment.actionMode = null;
            if (fragment.statusListener != null) {
                fragment.statusListener.setPagingEnabled(true);
            }
        }
    }

    @Override
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
        // With selectedPosition at -1 no action runs, but the mode is still finished.
        if (fragment.selectedPosition >= 0) {
            fragment.handleContextAction(item, fragment.selectedPosition);
        }
        actionMode.finish();
        return true;
    }
}
