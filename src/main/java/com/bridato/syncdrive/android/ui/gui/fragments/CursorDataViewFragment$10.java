/*
 * Turns a row picked in a dialog about one shared resource into a fragment call. Index 0 reports
 * the resource, 1 views it at the stored list position, and 2 downloads it. Any other index, and
 * cancelling, do nothing.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.ui.gui.dialogs.factory.SelectionDialog;
import com.minonia.cloudshare.containers.ShareDescriptionItem;
import com.minonia.cloudshare.containers.ShareResourceDescriptionItem;

class CursorDataViewFragment$10 implements SelectionDialog.OnItemSelectionListener {
    final CursorDataViewFragment fragment;
    final ShareDescriptionItem shareItem;
    final ShareResourceDescriptionItem resourceItem;
    /**
     * The list position of the resource; only the view action (index 1) uses it.
     */
    final int position;

    CursorDataViewFragment$10(CursorDataViewFragment cursorDataViewFragment, ShareDescriptionItem shareDescriptionItem, ShareResourceDescriptionItem shareResourceDescriptionItem, int position) {
        this.fragment = cursorDataViewFragment;
        this.shareItem = shareDescriptionItem;
        this.resourceItem = shareResourceDescriptionItem;
        this.position = position;
    }

    @Override
    public void onItemSelected(int index) {
        if (index == 0) {
            this.fragment.reportSharedResource(this.shareItem, this.resourceItem);
        } else if (1 == index) {
            this.fragment.viewSharedResource(this.shareItem, this.resourceItem, this.position);
        } else if (2 == index) {
            this.fragment.downloadSharedResource(this.shareItem, this.resourceItem);
        }
    }

    @Override
    public void onSelectionCancelled() {
    }
}
