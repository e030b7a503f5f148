/*
 * Runs the contextual action bar for ShareEditGroupsFragment and reads and writes that fragment's
 * package-visible adapter, mode, lists and listener directly. Creating the mode inflates a menu
 * whose remove item deletes every checked row, passing each one to ShareOptionsHelper before it is
 * removed from the adapter. Ending the mode clears the selection, drops the fragment's mode
 * reference, re-enables paging and, when the screen is not the manage-share screen, calls
 * showDetailIfNeeded on ShareActivity.
 */
package com.bridato.syncdrive.android.ui.nab.fragments;

import android.support.v7.view.ActionMode;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;

import com.bridato.syncdrive.android.model.gui.description.dto.query.ShareResourcesQueryDto;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.ShareActivity;
import com.minonia.cloudshare.containers.ShareResourceDescriptionItem;
import com.minonia.containers.DescriptionItem;

import java.util.ArrayList;
import java.util.List;

class ShareEditGroupsFragment$ActionModeCallback
  implements ActionMode.Callback
{
  final ShareEditGroupsFragment fragment;

  private ShareEditGroupsFragment$ActionModeCallback(ShareEditGroupsFragment fragment)
  {
    this.fragment = fragment;
  }

  /**
   * The byte parameter only separates this package-visible constructor from the private one, and
   * its value is ignored.
   */
  ShareEditGroupsFragment$ActionModeCallback(ShareEditGroupsFragment fragment, byte unused)
  {
    this(fragment);
  }
  
  public boolean onActionItemClicked(ActionMode mode, MenuItem item)
  {
    boolean handled = true;
    if (item.getItemId() != R.id.remove_selected)
    {
      handled = false;
      return handled;
    }
    // Keys are adapter positions, and each value says whether that position is checked.
    SparseBooleanArray selectedActionMode = this.fragment.mAdapter.getSelectedIds();
    // Walk backwards so removing an entry does not shift the remaining positions.
    for (int i = selectedActionMode.size() - 1; ; i--)
    {
      if (i < 0)
      {
        // The mode is finished only if the array held entries, and finishing it runs
        // onDestroyActionMode, which clears the remaining selection.
        if (selectedActionMode.size() > 0) {
          this.fragment.mActionMode.finish();
        }
        return handled;
      }
      if (!selectedActionMode.valueAt(i)) {
        continue;
      }
      // Resource rows are used ahead of group rows when both lists exist. For example, a checked
      // key 2 with groupTypeResource set sends only groupTypeResource.get(2), tagged with the
      // fragment's shareUID.
      if (this.fragment.groupTypeResource != null)
      {
        List<ShareResourceDescriptionItem> shareItemToRemove = new ArrayList<ShareResourceDescriptionItem>();
        shareItemToRemove.add(this.fragment.groupTypeResource.get(selectedActionMode.keyAt(i)));
        ShareResourcesQueryDto shareResources = new ShareResourcesQueryDto();
        shareResources.setShareUid(this.fragment.shareUID);
        this.fragment.mShareOptionsHelper.shareResources(this.fragment.getActivity(), null, shareResources, shareItemToRemove);
      }
      else if (this.fragment.groupsDescriptionItems != null)
      {
        List<DescriptionItem> mgroupsDescriptionItems = new ArrayList<DescriptionItem>();
        mgroupsDescriptionItems.add(this.fragment.groupsDescriptionItems.get(selectedActionMode.keyAt(i)));
        this.fragment.mShareOptionsHelper.findSelectionIndex(mgroupsDescriptionItems);
      } 
      this.fragment.mAdapter.remove(selectedActionMode.keyAt(i));
    }
  }
  
  public boolean onCreateActionMode(ActionMode mode, Menu menu)
  {
    mode.getMenuInflater().inflate(R.menu.share_edit_groups_menu, menu);
    return true;
  }
  
  public void onDestroyActionMode(ActionMode mode)
  {
    this.fragment.mAdapter.removeSelection();
    this.fragment.mActionMode = null;
    if (this.fragment.mFragmentStatusListener != null) {
      this.fragment.mFragmentStatusListener.setPagingEnabled(true);
    }
    this.fragment.mAdapter.notifyDataSetChanged();
    // This runs only when shareUID is empty, and the cast requires the host activity to be a
    // ShareActivity.
    if (!this.fragment.isManageShareScreen()) {
      ((ShareActivity) this.fragment.getActivity()).showDetailIfNeeded();
    }
  }
  
  public boolean onPrepareActionMode(ActionMode mode, Menu menu)
  {
    // Returning false reports that the menu was left unchanged.
    return false;
  }
}
