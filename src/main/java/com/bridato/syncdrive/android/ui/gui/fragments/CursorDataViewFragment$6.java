/*
 * Handles a choice in the share-filter dialog by setting the query's item type from the chosen
 * index and then refreshing the list.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.content.DialogInterface;

class CursorDataViewFragment$6
    implements android.content.DialogInterface.OnClickListener
{

    CursorDataViewFragment$6(CursorDataViewFragment fragment, int initialIndex)
    {
        super();
        this$0 = fragment;
        this.initialIndex = initialIndex;
    }

    public void onClick(DialogInterface dialoginterface, int which)
    {
        dialoginterface.dismiss();
        // The dialog closes first. Picking the index that was already selected, initialIndex,
        // changes nothing and skips the refresh.
        if (initialIndex == which)
        {
            return;
        }
        switch (which)
        {
        // Index 0 and any unknown index both fall back to SHARE. For example, which 2 with
        // initialIndex 0 sets the with-me type and then refreshes.
        case 0:
        default:
            this$0.queryDto.setTypeOfItem("SHARE");
            break;

        case 1:
            this$0.queryDto.setTypeOfItem("SHARE_BY_ME");
            break;

        case 2:
            this$0.queryDto.setTypeOfItem("SHRE_WITH_ME");
            break;
        }
        this$0.refreshList();
    }

    final CursorDataViewFragment this$0;
    final int initialIndex;
}
