/*
 * Fetches a share token just as GetSharedToken does, then also passes the token and the two
 * captured flags to the fragment's onContactsShareToken.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import com.minonia.cloudshare.containers.ShareResourceDescriptionItem;
import com.minonia.util.Log;

 class CursorDataViewFragment$9 extends CursorDataViewFragment$GetSharedToken
{

    CursorDataViewFragment$9(CursorDataViewFragment fragment, Log log, String contentToken, ShareResourceDescriptionItem sharedescriptionitem, String type, boolean shareFlag, boolean otherFlag)
    {
        // The item argument is not forwarded and the base gets null, so any onShareToken call from
        // the base receives a null item.
        super(fragment, log, contentToken, null, type);
        this$0 = fragment;
        // shareFlag and otherFlag reach onContactsShareToken in that order.
        this.shareFlag = shareFlag;
        this.otherFlag = otherFlag;
    }

    /**
     * Routes the result through the overriding handleShareToken below, the same way the base does.
     */
    protected void onPostExecute(Object result)
    {
        handleShareToken((String)result);
    }

    @Override
    protected final void handleShareToken(String shareToken)
    {
        // The superclass step runs first. onContactsShareToken is then always called, even with a null
        // token.
        super.handleShareToken(shareToken);
        this$0.onContactsShareToken(shareFlag, otherFlag, shareToken, contentToken);
    }

    final CursorDataViewFragment this$0;
    final boolean otherFlag;
    final boolean shareFlag;
}
