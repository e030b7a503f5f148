package com.bridato.syncdrive.android.ui.gui.fragments;

import android.support.v4.app.FragmentActivity;

import com.bridato.syncdrive.android.ui.gui.dialogs.factory.SelectionDialog.OnItemSelectionListener;
import com.minonia.cloudshare.containers.ShareDescriptionItem;

class CursorDataViewFragment$3
    implements SelectionDialog.OnItemSelectionListener
{

    CursorDataViewFragment$3(CursorDataViewFragment cursordataviewfragment, ShareDescriptionItem sharedescriptionitem, FragmentActivity fragmentactivity)
    {
        super();
        this$0 = cursordataviewfragment;
        shareItem = sharedescriptionitem;
        activity = fragmentactivity;
    }

    /**
     * Index 1 always takes access$4700, whatever the item's state. Index 0 shows the share options
     * only when access$6500 is true for the item. Otherwise, and for any other index, access$6700
     * runs.
     */
    @Override
    public final void onItemSelected(int i)
    {
        if (i == 1)
        {
            CursorDataViewFragment.access$4700(this$0, shareItem);
            return;
        }
        if (i == 0 && CursorDataViewFragment.access$6500(this$0, shareItem))
        {
            this$0.mShareOptionsHelper.showShareOptions(activity, shareItem.getContentToken(), shareItem);
            return;
        } else
        {
            CursorDataViewFragment.access$6700(this$0, shareItem);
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
