package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

/**
 * After a refused upload, posted to the handler: the transfer status shown for it is cleared.
 */
class UploadFileAction$1$1 implements Runnable {

    final UploadFileAction$1 callback;

    UploadFileAction$1$1(UploadFileAction$1 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.uploadAction.transferStatusUtils.reset();
    }
}
