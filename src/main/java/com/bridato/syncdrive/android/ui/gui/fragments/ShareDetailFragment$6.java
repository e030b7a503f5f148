/*
 * Confirm listener for removing a share the user owns. It runs a ShareRequestTask carrying a
 * remove-share-by-me request for the item's content token, reports the outcome to the given
 * handler, and logs a RemoveShare event.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.content.DialogInterface;

import com.bridato.syncdrive.android.model.cloudshare.ShareRequestTask;
import com.minonia.cloudshare.ShareRequest;
import com.minonia.cloudshare.ShareRequestParams;
import com.minonia.cloudshare.ShareResultHandler;
import com.minonia.cloudshare.containers.AbstractCursorDescriptionItem;

class ShareDetailFragment$6 implements DialogInterface.OnClickListener
{
    final ShareDetailFragment fragment;

    final AbstractCursorDescriptionItem itemTmp;

    final ShareResultHandler resultHandler;

    ShareDetailFragment$6(ShareDetailFragment fragment, ShareResultHandler shareResultHandler, AbstractCursorDescriptionItem abstractCursorDescriptionItem) {
        this.fragment = fragment;
        this.resultHandler = shareResultHandler;
        this.itemTmp = abstractCursorDescriptionItem;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog and which arguments are not read; the event is logged right after execute
        // returns, whatever the request's outcome.
        new ShareRequestTask(this.fragment.mLog, new ShareRequest(this.fragment.mShareManager, this.resultHandler)).execute(new ShareRequestParams[]{ShareRequestParams.forRemoveShareByMe(this.itemTmp.getContentToken())});
        this.fragment.mInstrumentationManager.logEvent("RemoveShare");
    }
}
