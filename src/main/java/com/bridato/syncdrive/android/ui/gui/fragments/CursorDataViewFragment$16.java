/*
 * Handles the confirm button for leaving a share. It starts a ShareRequestTask with leave-share
 * parameters for the item's content token, routes results to the given ShareResultHandler, and
 * logs the "RemoveShare" event.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.content.DialogInterface;

import com.bridato.syncdrive.android.model.cloudshare.ShareRequestTask;
import com.minonia.cloudshare.ShareRequest;
import com.minonia.cloudshare.ShareRequestParams;
import com.minonia.cloudshare.ShareResultHandler;
import com.minonia.cloudshare.containers.AbstractCursorDescriptionItem;

class CursorDataViewFragment$16 implements DialogInterface.OnClickListener {
    final ShareResultHandler handler;
    final AbstractCursorDescriptionItem item;
    final CursorDataViewFragment fragment;

    CursorDataViewFragment$16(CursorDataViewFragment cursorDataViewFragment, ShareResultHandler shareResultHandler, AbstractCursorDescriptionItem abstractCursorDescriptionItem) {
        this.fragment = cursorDataViewFragment;
        this.handler = shareResultHandler;
        this.item = abstractCursorDescriptionItem;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Differs from the delete listener in CursorDataViewFragment$15 only in using leaveShare
        // instead of deleteShare. The button index is ignored here as well.
        new ShareRequestTask(this.fragment.mLog, new ShareRequest(this.fragment.mShareManager, this.handler)).execute(new ShareRequestParams[]{ShareRequestParams.leaveShare(this.item.getContentToken())});
        // Logs the same event name as deleting a share, so the analytics event does not tell
        // leaving apart from deleting.
        this.fragment.mInstrumentationManager.logEvent("RemoveShare");
    }
}
