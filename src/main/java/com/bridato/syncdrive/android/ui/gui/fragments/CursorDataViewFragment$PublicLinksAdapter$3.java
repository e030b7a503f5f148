/*
 * Click listener for a public-link cover's footer. It opens the fragment's share menu for the
 * share item captured when the row was bound.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.view.View;

import com.minonia.cloudshare.containers.ShareDescriptionItem;

class CursorDataViewFragment$PublicLinksAdapter$3
    implements android.view.View.OnClickListener
{

    CursorDataViewFragment$PublicLinksAdapter$3(CursorDataViewFragment$PublicLinksAdapter publiclinksadapter, ShareDescriptionItem sharedescriptionitem)
    {
        super();
        adapter = publiclinksadapter;
        shareItem = sharedescriptionitem;
    }

    public void onClick(View view)
    {
        // Reaches the fragment through the adapter, and uses the item from bind time rather than
        // reading the position again at click time.
        adapter.fragment.showShareMenu(shareItem);
    }

    final CursorDataViewFragment$PublicLinksAdapter adapter;
    final ShareDescriptionItem shareItem;
}
