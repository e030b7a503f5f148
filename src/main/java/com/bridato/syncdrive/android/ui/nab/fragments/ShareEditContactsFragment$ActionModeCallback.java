/*
 * Drives the contextual action mode that ShareEditContactsFragment starts while contacts are
 * selected. It inflates the delete menu and forwards the delete item to the fragment. When the
 * mode closes, it resets the fragment's selection state by writing directly to the fragment's
 * package-private fields.
 */
package com.bridato.syncdrive.android.ui.nab.fragments;

import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.ShareActivity;

/**
 * Manages the menu that to be displayed in the action bar and manages the click listeners for it
 */
class ShareEditContactsFragment$ActionModeCallback implements ActionMode.Callback {

    final ShareEditContactsFragment fragment;

    ShareEditContactsFragment$ActionModeCallback(ShareEditContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        // Returning true lets the action mode be created with the inflated menu.
        actionMode.getMenuInflater().inflate(R.menu.m, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // return false if nothing is done
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        int id = menuItem.getItemId();
        // Any menu id other than R.id.dD is reported as not handled.
        if (id == R.id.dD) {
            fragment.performDeleteOperationOnContacts();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        // Clearing mActionMode lets the next selection start a new mode through startActionMode.
        fragment.mAdapter.removeSelection();
        fragment.mActionMode = null;
        if (fragment.mFragmentStatusListener != null) {
            fragment.mFragmentStatusListener.setPagingEnabled(true);
        }
        fragment.mAdapter.notifyDataSetChanged();
        // On the plain share screen the host activity is cast to ShareActivity, so the fragment
        // must be hosted by one there.
        if (!fragment.isManageShareScreen()) {
            ((ShareActivity) fragment.getActivity()).showDetailIfNeeded();
        }
    }
}
