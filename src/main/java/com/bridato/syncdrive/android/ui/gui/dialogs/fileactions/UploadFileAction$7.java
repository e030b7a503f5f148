/*
 * Paired with $6 in startUpload's AsyncTaskWrapper: it aborts the upload when the queue ended up
 * empty, otherwise it rewrites the notification and status texts for the filled queue and forces a
 * progress redraw.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.view.View;

import com.bridato.syncdrive.android.ui.R;

class UploadFileAction$7 implements Runnable {
    UploadFileAction$7(UploadFileAction action) {
        uploadAction = action;
    }

    @Override
    public void run() {
        // An empty queue, for example when $6 broke out at once and startUpload added nothing,
        // cancels everything through onError, shows the connection warning and releases the
        // listener.
        if (uploadAction.uploadQueue.getItemCount() == 0) {
            uploadAction.onError(new Exception("No items could be added to the queue, canceling upload."));
            uploadAction.showConnectionWarning(new Exception("No items could be added to the queue, canceling upload."));
            uploadAction.notifyListener();
        } else if (uploadAction.uploadState == 0) {
            // Manual uploads show the transfer title; all others show the progress text built by
            // the status updater.
            if (!uploadAction.uploadQueue.isManualUpload()) {
                UploadFileAction.setNotificationText(uploadAction.log, uploadAction.statusUpdater.buildProgressText(uploadAction.context));
                uploadAction.transferStatusUtils.setMessage(uploadAction.statusUpdater.buildProgressText(uploadAction.context));
            } else {
                UploadFileAction.setNotificationText(uploadAction.log, uploadAction.transferStatusUtils.getTitle());
                uploadAction.transferStatusUtils.setMessage(uploadAction.transferStatusUtils.getTitle());
            }

            String itemName = uploadAction.transferStatusUtils.getSubtitle();
            // The secondary line is written only when an ongoing notification with a content view
            // exists and there is an item name to show.
            if (UploadFileAction.ongoingNotification != null && UploadFileAction.ongoingNotification.contentView != null && itemName != null) {
                if (uploadAction.context.getResources().getBoolean(R.bool.H)) {
                    UploadFileAction.ongoingNotification.contentView.setViewVisibility(R.id.ns, View.VISIBLE);
                }

                UploadFileAction.ongoingNotification.contentView.setTextViewText(R.id.ns, itemName);
            }

            // refreshProgress zeroes the throttle time, so the bar is redrawn at once instead of
            // waiting up to a second.
            if (uploadAction.uploadCallback != null) {
                uploadAction.uploadCallback.refreshProgress();
            }
        }

    }

    final UploadFileAction uploadAction;
}
