/*
 * Background step of startUpload that feeds the items left after the first three into the upload
 * queue.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import com.minonia.containers.DescriptionItem;

class UploadFileAction$6 implements Runnable {
    UploadFileAction$6(UploadFileAction action) {
        uploadAction = action;
    }

    @Override
    public void run() {
        Object[] stringArgs = new Object[1];
        stringArgs[0] = uploadAction.items.size();
        for (DescriptionItem item : uploadAction.items) {
            // Checked before each item, so cancelling sync or disabling uploads mid-loop stops
            // further additions.
            if (uploadAction.syncState.isCancelled() || uploadAction.apiConfigManager.isUploadDisabled()) {
                break;
            }

            uploadAction.uploadQueue.addItem(item);
        }

        // Items not added because of the break are dropped here as well.
        uploadAction.items.clear();
    }

    final UploadFileAction uploadAction;
}
