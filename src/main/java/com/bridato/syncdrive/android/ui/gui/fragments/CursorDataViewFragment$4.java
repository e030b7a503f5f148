package com.bridato.syncdrive.android.ui.gui.fragments;

import android.content.DialogInterface;

import com.minonia.cloudshare.containers.ShareDescriptionItem;

 class CursorDataViewFragment$4
    implements android.content.DialogInterface.OnClickListener
{

    CursorDataViewFragment$4(CursorDataViewFragment fragment, ShareDescriptionItem sharedescriptionitem, boolean flag)
    {
        super();
        this$0 = fragment;
        shareItem = sharedescriptionitem;
        isShare = flag;
    }

    /**
     * changeShareState runs first with the captured item and direction. The dialog is then dismissed
     * for both share and unshare.
     */
    public void onClick(DialogInterface dialoginterface, int which)
    {
        this$0.changeShareState(shareItem, isShare);
        dialoginterface.dismiss();
    }

    final CursorDataViewFragment this$0;
    final boolean isShare;
    final ShareDescriptionItem shareItem;
}
