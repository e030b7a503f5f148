/*
 * Handles the confirm button that deletes a share. It starts a ShareRequestTask with delete-share
 * parameters for the item's content token, hands results to the given ShareResultHandler, and logs
 * the "RemoveShare" event.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.content.DialogInterface;

import com.bridato.syncdrive.android.model.cloudshare.ShareRequestTask;
import com.minonia.cloudshare.ShareRequest;
import com.minonia.cloudshare.ShareRequestParams;
import com.minonia.cloudshare.ShareResultHandler;
import com.minonia.cloudshare.containers.AbstractCursorDescriptionItem;

class CursorDataViewFragment$15 implements DialogInterface.OnClickListener {
    final ShareResultHandler handler;
    final AbstractCursorDescriptionItem item;
    final CursorDataViewFragment fragment;

    CursorDataViewFragment$15(CursorDataViewFragment cursorDataViewFragment, ShareResultHandler shareResultHandler, AbstractCursorDescriptionItem abstractCursorDescriptionItem) {
        this.fragment = cursorDataViewFragment;
        this.handler = shareResultHandler;
        this.item = abstractCursorDescriptionItem;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The result reaches the handler through ShareRequest. The button index (which) is
        // ignored, so any click on this listener sends the request.
        new ShareRequestTask(this.fragment.mLog, new ShareRequest(this.fragment.mShareManager, this.handler)).execute(new ShareRequestParams[]{ShareRequestParams.deleteShare(this.item.getContentToken())});
        // The event is logged right after execute returns and does not wait for the handler's
        // outcome.
        this.fragment.mInstrumentationManager.logEvent("RemoveShare");
    }
}
