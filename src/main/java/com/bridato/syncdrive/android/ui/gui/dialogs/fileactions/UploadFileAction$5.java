package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.view.View;

import com.minonia.containers.DescriptionItem;

/**
 * AlertActivity cancel button for state 8: the waiting uploads are dropped, the item shown in the
 * question first, and the queue accepts new uploads again.
 */
class UploadFileAction$5 implements View.OnClickListener {

    final UploadFileAction uploadAction;
    final DescriptionItem item;

    UploadFileAction$5(UploadFileAction action, DescriptionItem item) {
        this.uploadAction = action;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (item != null) {
            item.setState(DescriptionItem.DescriptionItemState.SKIPPED);
        }
        uploadAction.uploadQueue.cancelAll();
        uploadAction.uploadQueue.clearStateFlag(8);
    }
}
