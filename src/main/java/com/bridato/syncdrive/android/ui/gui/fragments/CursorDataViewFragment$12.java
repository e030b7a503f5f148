/*
 * Handles a one-action dialog for a share item: only index 0 does anything, and it asks the
 * fragment to remove the share; other indices and cancelling change nothing.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.app.Activity;

import com.bridato.syncdrive.android.ui.gui.dialogs.factory.SelectionDialog;
import com.minonia.cloudshare.containers.AbstractCursorDescriptionItem;

class CursorDataViewFragment$12 implements SelectionDialog.OnItemSelectionListener {
    final AbstractCursorDescriptionItem item;
    final Activity activity;
    final CursorDataViewFragment fragment;

    CursorDataViewFragment$12(CursorDataViewFragment cursorDataViewFragment, Activity activity, AbstractCursorDescriptionItem abstractCursorDescriptionItem) {
        this.fragment = cursorDataViewFragment;
        this.activity = activity;
        this.item = abstractCursorDescriptionItem;
    }

    @Override
    public void onItemSelected(int index) {
        if (index == 0) {
            this.fragment.removeShare(this.activity, this.item);
        }
    }

    @Override
    public void onSelectionCancelled() {
    }
}
