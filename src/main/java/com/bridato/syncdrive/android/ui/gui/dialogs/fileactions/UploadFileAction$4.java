package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.view.View;

/**
 * AlertActivity button for state 8 of a background upload: like the manual one, and the
 * notification that opened the question is removed.
 */
class UploadFileAction$4 implements View.OnClickListener {

    final UploadFileAction uploadAction;

    UploadFileAction$4(UploadFileAction action) {
        this.uploadAction = action;
    }

    @Override
    public void onClick(View view) {
        new UploadFileAction$2(uploadAction).onClick(view);
        uploadAction.notificationManager.cancel(3);
    }
}
