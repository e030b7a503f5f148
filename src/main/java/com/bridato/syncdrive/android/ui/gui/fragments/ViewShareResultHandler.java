package com.bridato.syncdrive.android.ui.gui.fragments;

import com.minonia.cloudshare.ShareModelException;
import com.minonia.cloudshare.ShareRequestResult;
import com.minonia.cloudshare.ShareResultHandler;
import com.minonia.cloudshare.ShareStateManager;
import com.minonia.cloudshare.containers.ShareDescriptionItem;

/**
 * Hears whether the server took a share as viewed (or not viewed). When it did, the count of
 * unviewed shares is read again.
 */
public class ViewShareResultHandler implements ShareResultHandler {

    private final ShareStateManager shareStateManager;

    public ViewShareResultHandler(ShareStateManager shareStateManager, ShareDescriptionItem item, boolean viewed) {
        this.shareStateManager = shareStateManager;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onSuccess(ShareRequestResult result) {
        shareStateManager.refresh();
    }

    @Override
    public void onFail(ShareModelException error) {
    }
}
