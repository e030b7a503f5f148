package com.bridato.syncdrive.android.ui.gui.fragments;

import com.minonia.cloudshare.containers.ShareResourceDescriptionItem;
import com.minonia.util.Log;

 class CursorDataViewFragment$9 extends CursorDataViewFragment$GetSharedToken
{

    CursorDataViewFragment$9(CursorDataViewFragment cursordataviewfragment, Log log, String s, ShareResourceDescriptionItem sharedescriptionitem, String type, boolean shareFlag, boolean otherFlag)
    {
        // The superclass gets null as its resource item, and the item passed in is not kept.
        super(cursordataviewfragment, log, s, null, type);
        this$0 = cursordataviewfragment;
        this.shareFlag = shareFlag;
        this.otherFlag = otherFlag;
    }

    protected void onPostExecute(Object obj)
    {
        handleShareToken((String)obj);
    }

    @Override
    protected final void handleShareToken(String s)
    {
        // The superclass step runs first. onContactsShareToken is then always called, even with a null
        // token.
        super.handleShareToken(s);
        this$0.onContactsShareToken(shareFlag, otherFlag, s, contentToken);
    }

    final CursorDataViewFragment this$0;
    final boolean otherFlag;
    final boolean shareFlag;
}
