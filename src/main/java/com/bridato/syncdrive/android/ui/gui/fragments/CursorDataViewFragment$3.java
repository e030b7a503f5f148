package com.bridato.syncdrive.android.ui.gui.fragments;

import android.support.v4.app.FragmentActivity;

import com.bridato.syncdrive.android.ui.gui.dialogs.factory.SelectionDialog;
import com.minonia.cloudshare.containers.ShareDescriptionItem;

class CursorDataViewFragment$3
    implements SelectionDialog.OnItemSelectionListener
{

    CursorDataViewFragment$3(CursorDataViewFragment fragment, ShareDescriptionItem sharedescriptionitem, FragmentActivity fragmentactivity)
    {
        super();
        this$0 = fragment;
        shareItem = sharedescriptionitem;
        activity = fragmentactivity;
    }

    /**
     * Index 1 always takes openShare, whatever the item's state. Index 0 shows the share options
     * only when isLinkShared is true for the item. Otherwise, and for any other index, confirmPublicLinkChange
     * runs.
     */
    @Override
    public final void onItemSelected(int index)
    {
        if (index == 1)
        {
            this$0.openShare(shareItem);
            return;
        }
        if (index == 0 && this$0.isLinkShared(shareItem))
        {
            this$0.mShareOptionsHelper.openShareScreen(activity, shareItem.getContentToken(), shareItem);
            return;
        } else
        {
            this$0.confirmPublicLinkChange(shareItem);
            return;
        }
    }

    @Override
    public final void onSelectionCancelled()
    {
    }

    final CursorDataViewFragment this$0;
    final FragmentActivity activity;
    final ShareDescriptionItem shareItem;
}
