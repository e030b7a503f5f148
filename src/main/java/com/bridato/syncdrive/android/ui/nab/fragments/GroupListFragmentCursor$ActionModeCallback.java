/*
 * Drives the contextual action bar for one GroupListFragmentCursor, reading and changing that
 * fragment's package-level selection state directly. Creation inflates the group menu, and
 * preparation hides the share item when group sharing is off or the account flag is set. Item
 * clicks go to the fragment's share or delete flow. Destruction commits the selection in the two
 * picking modes, then resets the adapter and clears the share list.
 */
package com.bridato.syncdrive.android.ui.nab.fragments;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import com.bridato.syncdrive.android.model.gui.fragments.QueryLogicHelper;
import com.bridato.syncdrive.android.ui.R;

class GroupListFragmentCursor$ActionModeCallback implements ActionMode.Callback {
    final GroupListFragmentCursor fragment;

    private GroupListFragmentCursor$ActionModeCallback(GroupListFragmentCursor fragment) {
        this.fragment = fragment;
    }

    GroupListFragmentCursor$ActionModeCallback(GroupListFragmentCursor fragment, byte paramByte) {
        this(fragment);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // In add-to-share mode no action menu is inflated, so the mode only carries the selection
        // spinner.
        if (!fragment.isAddAdditionalFiles) {
            MenuInflater inflater = fragment.getActivity().getMenuInflater();
            if (fragment.adapterType != null && QueryLogicHelper.isGroupsAdapter(fragment.adapterType)) {
                inflater.inflate(R.menu.L, menu);
            }
        }
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        if (!fragment.mApiConfigManager.isGroupShareEnabled() || fragment.isGoogleAccount) {
            fragment.mFragmentMenuHelper.hideMenuItem(menu, R.id.li);
        }
        return false;
    }
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        boolean consumed = true;
        int id = item.getItemId();
        if (R.id.li == id) {
            // The share list is rebuilt before the check, so selecting only groups with a zero
            // count shows the toast instead of sharing.
            fragment.createGroupListObjectsToShare();
            if (fragment.groupsDescriptionItemList == null || fragment.groupsDescriptionItemList.isEmpty()) {
                fragment.mToastFactory.makeToast(R.string.gu, Toast.LENGTH_SHORT).show();
            } else {
                fragment.shareGroups();
                // Finishing the mode runs onDestroyActionMode, which clears the selection and the
                // share list.
                mode.finish();
            }
        } else if (R.id.dC == id) {
            if (fragment.guidList == null || fragment.guidList.isEmpty()) {
                fragment.mToastFactory.makeToast(R.string.gu, Toast.LENGTH_SHORT).show();
            } else {
                fragment.deleteGroup();
            }
        } else {
            consumed = false;
        }
        return consumed;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // In add-to-share mode, closing the action mode is what commits the selection, because
        // share sets the result and finishes the activity.
        if (fragment.isAddAdditionalFiles) {
            fragment.createGroupListObjectsToShare();
            fragment.share();
        }
        // The toggled group ids go back to the caller under "share_group_recipient_ids".
        if (fragment.isSelectRecipients) {
            final Intent intent = new Intent();
            String[] idArray = new String[fragment.guidList.size()];
            String[] receiptentId = fragment.groupIdList.toArray(idArray);
            intent.putExtra("share_group_recipient_ids", receiptentId);
            fragment.getActivity().setResult(Activity.RESULT_OK, intent);
            fragment.getActivity().finish();
        }
        // This reset runs in every mode, so the next selection starts empty with paging
        // re-enabled.
        fragment.mAdapter.setMultiSelection(false);
        fragment.mAdapter.removeSelection();
        fragment.mActionMode = null;
        if (fragment.mFragmentStatusListener != null) {
            fragment.mFragmentStatusListener.setPagingEnabled(true);
        }
        fragment.mAdapter.notifyDataSetChanged();
        fragment.clearGroupObjectsToShare();
    }
}
