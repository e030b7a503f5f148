/*
 * Handles a two-row dialog about a share item. Row 0 opens the share screen for the item's content
 * token and the item, and row 1 asks the fragment to remove the share. Other indices and
 * cancelling are ignored.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.app.Activity;

import com.bridato.syncdrive.android.ui.gui.dialogs.factory.SelectionDialog;
import com.minonia.cloudshare.containers.AbstractCursorDescriptionItem;

class CursorDataViewFragment$11 implements SelectionDialog.OnItemSelectionListener {
    final AbstractCursorDescriptionItem item;
    final Activity activity;
    final CursorDataViewFragment fragment;

    CursorDataViewFragment$11(CursorDataViewFragment cursorDataViewFragment, Activity activity, AbstractCursorDescriptionItem abstractCursorDescriptionItem) {
        this.fragment = cursorDataViewFragment;
        this.activity = activity;
        this.item = abstractCursorDescriptionItem;
    }

    @Override
    public void onItemSelected(int index) {
        if (index == 0) {
            // Reads the fragment's injected helper directly, so this listener relies on the
            // fragment having gone through its injection adapter.
            this.fragment.mShareOptionsHelper.openShareScreen(this.activity, this.item.getContentToken(), this.item);
        } else if (1 == index) {
            this.fragment.removeShare(this.activity, this.item);
        }
    }

    @Override
    public void onSelectionCancelled() {
    }
}
