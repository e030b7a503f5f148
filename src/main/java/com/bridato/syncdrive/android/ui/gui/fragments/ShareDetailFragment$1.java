/*
 * A ShareRequestTask tied to the share detail screen. When the task is cancelled, it dismisses the
 * fragment's progress dialog through the fragment's dialog factory, on the activity's UI thread,
 * so the dialog does not stay open for a request that will not finish.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.model.cloudshare.ShareRequestTask;
import com.minonia.cloudshare.ShareRequest;
import com.minonia.util.Log;

/**
 * The screen's share request. When it is cancelled, its progress dialog goes away.
 */
class ShareDetailFragment$1 extends ShareRequestTask
{
    final ShareDetailFragment fragment;

    ShareDetailFragment$1(ShareDetailFragment fragment, Log log, ShareRequest shareRequest) {
        super(log, shareRequest);
        this.fragment = fragment;
    }

    @Override
    protected void onCancelled() {
        this.fragment.mDialogFactory.dismissOnUiThread(this.fragment.getActivity(), this.fragment.dialog);
    }
}
