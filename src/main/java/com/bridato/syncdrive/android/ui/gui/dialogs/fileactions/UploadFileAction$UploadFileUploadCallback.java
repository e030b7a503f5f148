/*
 * Transport callback through which the upload queue reports results, progress, failures,
 * cancellation, skips and account state for one UploadFileAction. It reads and writes the action's
 * package-level fields directly: the static ongoing notification, the notification wrappers,
 * errorShown, lastProgressText and the in-progress preference. Progress redraws are throttled to
 * about one per second, with extra redraws at chunk start and end. The end-of-upload paths remove
 * the action's network handler from the Wi-Fi listener and some also unregister the cancel
 * receiver, so later network messages and broadcasts stop reaching the action.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;

import android.widget.Toast;
import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractUploadCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.TransportCallback;
import com.bridato.syncdrive.android.model.transport.UploadQueue;
import com.bridato.syncdrive.android.ui.R;
import com.minonia.android.vault.sync.dv.api.FileNode;
import com.minonia.containers.DescriptionItem;
import com.minonia.storage.file.Status;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class UploadFileAction$UploadFileUploadCallback extends AbstractUploadCallback {
    /**
     * Wall-clock time of the last drawn progress update; refreshProgress zeroes it to force the
     * next redraw.
     */
    private long lastProgressTime;
    final UploadFileAction uploadAction;

    protected UploadFileAction$UploadFileUploadCallback(UploadFileAction action, Log log) {
        super(log);
        uploadAction = action;
    }

    @Override
    public final void onUploadResult(Object data) {
        // May be null, in which case the listener call below is skipped.
        List nodes = (List) data;
        // Reports result code "0000" for the first item of the batch, keyed by
        // UploadQueue.getItemKey.
        uploadAction.uploadQueue.reportResult(UploadQueue.getItemKey(uploadAction.firstItem), "0000");
        // Manual uploads finish the notifications here; other uploads go through showUploadResult,
        // which finishes only once the queue has stopped uploading.
        if (uploadAction.uploadQueue.isManualUpload()) {
            UploadFileAction$UploadBroadcastReceiver.unregister(uploadAction.log);
            String title = uploadAction.context.getString(R.string.sX);
            String text;
            // The skipped-items text is only toasted; the notification title below comes from the
            // failure state.
            if (uploadAction.uploadQueue.hasSkippedItems()) {
                text = uploadAction.context.getString(R.string.sY, uploadAction.context.getString(R.string.aB));
                if (!uploadAction.silent) {
                    uploadAction.toastFactory.makeText(text, Toast.LENGTH_SHORT).show();
                }
            }

            if (uploadAction.uploadQueue.hasFailedItems()) {
                title = uploadAction.context.getString(R.string.aY);
            }

            // Bar and title go to 100% and the status dialog shows full progress with the transfer
            // title.
            uploadAction.setNotificationProgress(100);
            UploadFileAction.setNotificationText(uploadAction.log, title + " " + uploadAction.transferStatusUtils.getTitle());
            uploadAction.setNotificationTitle("100%");
            uploadAction.transferStatusUtils.showDialogById(100, uploadAction.transferStatusUtils.getTitle(), "");
            // The done or failed string goes into the completion layout's main text field, and
            // below into its ticker text.
            if (!uploadAction.uploadQueue.hasFailedItems()) {
                uploadAction.completeWrapper.getNotification().contentView.setTextViewText(R.id.np, uploadAction.context.getString(R.string.sX));
            } else {
                uploadAction.completeWrapper.getNotification().contentView.setTextViewText(R.id.np, uploadAction.context.getString(R.string.aY));
            }

            uploadAction.completeWrapper.getNotification().contentView.setTextViewText(R.id.nt, uploadAction.transferStatusUtils.getTitle());
            uploadAction.completeWrapper.updateContent(uploadAction.context, title, uploadAction.transferStatusUtils.getTitle(), uploadAction.completeWrapper.getNotification().contentIntent);
            if (!uploadAction.uploadQueue.hasFailedItems()) {
                uploadAction.completeWrapper.getNotification().tickerText = uploadAction.context.getString(R.string.sX);
            } else {
                uploadAction.completeWrapper.getNotification().tickerText = uploadAction.context.getString(R.string.aY);
            }

            uploadAction.transferStatusUtils.setTitleText(uploadAction.completeWrapper.getNotification().tickerText, uploadAction.transferStatusUtils.getTitle());
            // Both branches cancel the ongoing notification; only when shouldShowCompletion holds
            // is a completion notice posted under 47857, dismissed on tap.
            if (uploadAction.uploadQueue.shouldShowCompletion()) {
                uploadAction.notificationManager.cancel(3);
                uploadAction.completeWrapper.getNotification().flags |= Notification.FLAG_AUTO_CANCEL;
                uploadAction.notifyNotification(47857, uploadAction.completeWrapper.getNotification());
            } else {
                uploadAction.notificationManager.cancel(3);
                uploadAction.notificationManager.cancel(47857);
            }

            // startUpload sets is_upload_in_progress_key to true; clearing it here marks the run
            // as finished.
            if (uploadAction.preferences != null) {
                uploadAction.preferences.putBoolean("is_upload_in_progress_key", false);
            }

            if (nodes != null && uploadAction.listener != null) {
                uploadAction.listener.onFileActionWithData(uploadAction, nodes);
            }
        } else {
            showUploadResult(nodes);
        }

        // Runs for manual and other uploads alike, so MyHandler receives no further network
        // messages for this action.
        uploadAction.wifiListener.removeHandler(uploadAction.messageHandler);
    }

    /**
     * progress over length gives the overall percent; chunkLength over iterator gives the chunk
     * percent used for throttling and, for non-manual or sync uploads, for display. Example: 512
     * of 2048 gives 25, while 300 of 200 would give 150 and is clamped to 100.
     */
    @Override
    public final void onProgress(long progress, long length, long chunkLength,
                                                    long iterator, int chunkIndex, int contentIndex) {
        // A negative total is routed to onFailure as err_io; a zero total or zero iterator does
        // nothing, which also keeps the divisions below from dividing by zero.
        if (length < 0L) {
            onFailure(new ModelException("err_io"));
        } else if (length == 0L || iterator == 0L) {
        } else {
            // Redraws only while uploading with no state flags at all, stricter than MyHandler,
            // which checks flag 8 alone.
            if (uploadAction.uploadQueue.isUploading() && uploadAction.uploadQueue.getStateFlags() == 0) {
                String subTitle = uploadAction.transferStatusUtils.getSubtitle();
                // The product is taken in long before narrowing, so large byte counts do not
                // overflow int; results above 100 are clamped.
                int progressPercent = (int) (100L * progress / length) > 100 ? 100 : (int) (100L * progress / length);
                int chunkProgressPercent = (int) (100L * chunkLength / iterator) > 100 ? 100 : (int) (100L * chunkLength / iterator);

                long startTime = System.currentTimeMillis();
                // Redraws when a chunk starts (0%), is nearly done (99% or more), or at least 1000
                // ms have passed since the last redraw; otherwise only the download limit below is
                // reset.
                if (chunkProgressPercent == 0 || chunkProgressPercent >= 99 || startTime >= lastProgressTime + 1000L) {
                    lastProgressTime = startTime;
                    // Equivalent to a manual upload that is not a sync upload: it shows the
                    // transfer title with the overall percent, and every other upload shows the
                    // progress text with the chunk percent.
                    if (uploadAction.uploadQueue.isManualUpload() && (!uploadAction.uploadQueue.isManualUpload() || !uploadAction.uploadQueue.isSyncUpload())) {
                        uploadAction.lastProgressText = uploadAction.transferStatusUtils.getTitle();
                    } else {
                        uploadAction.lastProgressText = uploadAction.statusUpdater.buildProgressText(uploadAction.context);
                        progressPercent = chunkProgressPercent;
                    }

                    // Stored on the action so onPauseReasonsChanged redraws with the same percent.
                    uploadAction.progress = progressPercent;
                    uploadAction.transferStatusUtils.showDialogById(progressPercent, uploadAction.lastProgressText, subTitle);
                    uploadAction.setNotificationProgress(progressPercent);
                    uploadAction.setNotificationTitle(progressPercent + "%");
                    UploadFileAction.setNotificationText(uploadAction.log, uploadAction.lastProgressText);
                    if (UploadFileAction.ongoingNotification != null && UploadFileAction.ongoingNotification.contentView != null && subTitle != null) {
                        if (uploadAction.context.getResources().getBoolean(R.bool.H)) {
                            UploadFileAction.ongoingNotification.contentView.setViewVisibility(R.id.ns, View.VISIBLE);
                        }

                        UploadFileAction.ongoingNotification.contentView.setTextViewText(R.id.ns, subTitle);
                    }

                    // refreshNotification asks for alert-once only while the bar is above 0%.
                    if (UploadFileAction.ongoingNotification != null) {
                        uploadAction.refreshNotification(progressPercent > 0);
                    }
                }

                // Runs on every call made while uploading with no flags, throttled or not.
                uploadAction.downloadController.setDownloadLimit(0);
            }

        }
    }

    /**
     * Returns false only for a null exception; any other exception returns true.
     */
    @Override
    public final boolean onFailure(Exception ex) {
        boolean result = true;
        Object[] stringArgs = new Object[1];
        stringArgs[0] = ex;
        // Once onCancelled has set show-progress, failures raise no error notification; otherwise
        // showErrorForException picks the warning for a non-null exception.
        if (uploadAction.statusUpdater.isShowProgress()) {
            stringArgs = new Object[1];
            stringArgs[0] = ex;
        } else if (ex != null) {
            uploadAction.showErrorForException(ex);
        }

        // Unregistering and handler removal run on every failure, with or without a notification.
        UploadFileAction$UploadBroadcastReceiver.unregister(uploadAction.log);
        uploadAction.wifiListener.removeHandler(uploadAction.messageHandler);
        if (ex == null) {
            result = false;
        }

        return result;
    }

    /**
     * Acts only while show-progress is unset, and the block ends by setting it, so repeated
     * cancels do nothing until execute clears it again.
     */
    @Override
    public final void onCancelled() {
        if (!uploadAction.statusUpdater.isShowProgress()) {
            // A silent cancel or a silent action only removes the ongoing notification, without a
            // summary.
            if (!uploadAction.uploadQueue.isSilentCancel() && !uploadAction.silent) {
                Intent intent = new Intent("com.bridato.syncdrive.intent.action.CANCEL_UPLOAD");
                // Tapping the summary uses an activity pending intent for the CANCEL_UPLOAD action
                // with request code 0.
                uploadAction.cancelWrapper.getNotification().contentIntent = PendingIntent.getActivity(uploadAction.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                String tickerText;
                String subTitle;

                // A sync upload whose sync state is not cancelled puts the subtitle in parentheses
                // before the bi string; otherwise the ticker depends only on whether it is a sync
                // upload.
                if (uploadAction.uploadQueue.isSyncUpload() && !uploadAction.syncState.isCancelled()) {
                    tickerText = uploadAction.context.getString(R.string.aX);
                    subTitle = "(" + uploadAction.transferStatusUtils.getSubtitle() + ") " + uploadAction.context.getString(R.string.bi);
                } else {
                    tickerText = uploadAction.context.getString(uploadAction.uploadQueue.isSyncUpload() ? R.string.aX : R.string.fY);
                    subTitle = uploadAction.transferStatusUtils.getSubtitle();
                }

                uploadAction.cancelWrapper.updateContent(uploadAction.context, tickerText, subTitle, uploadAction.cancelWrapper.getNotification().contentIntent);
                uploadAction.cancelWrapper.getNotification().tickerText = tickerText;
                uploadAction.cancelWrapper.getNotification().flags |= Notification.FLAG_AUTO_CANCEL;
                // The ongoing notification is removed before the summary is posted under 47857.
                uploadAction.notificationManager.cancel(3);
                uploadAction.notifyNotification(47857, uploadAction.cancelWrapper.getNotification());
            } else {
                uploadAction.notificationManager.cancel(3);
            }

            if (uploadAction.preferences != null) {
                uploadAction.preferences.putBoolean("is_upload_in_progress_key", false);
            }

            uploadAction.statusUpdater.setShowProgress(true);
            uploadAction.wifiListener.removeHandler(uploadAction.messageHandler);
        }

    }

    @Override
    public final void onComplete() {
        // Copied now, so the saving thread works on a fixed list even if the queue changes
        // afterwards.
        ArrayList dbEntries = new ArrayList(uploadAction.uploadQueue.getUploadedItems());
        (new Thread(new UploadFileAction$UploadFileUploadCallback$1(this, dbEntries))).start();
        Date now = new Date();
        // Stored as formatted text through Converter; the raw milliseconds go into the preference
        // below.
        uploadAction.preferenceManager.setLastUploadDate(uploadAction.converter.formatDateTime(now, false));
        // The vault sync and the lists watch this time: the vault's copy of the cloud takes the
        // uploaded files, and the lists show them.
        uploadAction.preferences.putLong("data_change_type_upload_timestamp", now.getTime());
        uploadAction.wifiListener.removeHandler(uploadAction.messageHandler);
        // Hides the transfer status view once the upload has completed.
        uploadAction.transferStatusUtils.setVisible(false);
    }

    /**
     * Status updates are ignored.
     */
    @Override
    public final void onStatus(Status status) {
    }

    @Override
    public final void onAccountState(boolean isAccountEnable) {
        // Only an enabled account updates the status message; the auto-sync handling below runs
        // either way.
        if (isAccountEnable) {
            String tickerText = uploadAction.context.getString(uploadAction.syncUtils.isAutoSyncEnabled() ? R.string.aX : R.string.fY);
            String subTitle = tickerText;
            if (uploadAction.syncUtils.isAutoSyncEnabled() && !uploadAction.syncState.isCancelled()) {
                // With auto-sync on and sync not cancelled, the message joins two strings;
                // otherwise it equals the ticker text.
                subTitle = uploadAction.context.getString(R.string.bi) + " " + uploadAction.context.getString(R.string.aX);
            }

            uploadAction.transferStatusUtils.setMessageWithFlag(subTitle, true);
        }

        if (uploadAction.syncUtils.isAutoSyncEnabled()) {
        	uploadAction.syncUtils
                    .beginInitialSyncNow();
        	uploadAction.syncUtils.markSyncIdle();
        	uploadAction.syncUtils.markSyncBusy();
        }

        // Removed even when the account is disabled.
        uploadAction.wifiListener.removeHandler(uploadAction.messageHandler);
    }

    @Override
    public final void onItemSkipped(boolean isAccountEnable, DescriptionItem descriptionItem, String reason) {
        // A foreground upload with an enabled account and an item not yet backed up sets flag 8,
        // which stops MyHandler and progress redraws and makes execute refuse a new run while the
        // queue uploads; any other skip ends with a toast and a result pass.
        if (uploadAction.uploadQueue.isForegroundUpload() && isAccountEnable && !descriptionItem.isBackedUp()) {
            uploadAction.uploadQueue.addStateFlag(8);
        } else {
            if (!uploadAction.silent && !uploadAction.errorShown) {
                uploadAction.errorShown = true;
                String msg = uploadAction.context.getString(R.string.no, uploadAction.context.getString(R.string.aB));
                uploadAction.toastFactory.makeText(msg, Toast.LENGTH_SHORT).show();
            }

            // Passes null data, so the listener gets no node list from this path.
            showUploadResult((List<FileNode>) null);
            // The handler stays while the queue still uploads, so later items keep receiving
            // network messages.
            if (!uploadAction.uploadQueue.isUploading()) {
                uploadAction.wifiListener.removeHandler(uploadAction.messageHandler);
            }
        }

        // The listener receives the skip reason in both branches.
        if (uploadAction.listener != null) {
        	uploadAction.listener.onFileActionWithText(uploadAction, reason);
        }

        Object[] stringArgs = new Object[1];
        stringArgs[0] = uploadAction.uploadQueue.getPendingCount();
    }

    /**
     * Shares errorShown with onItemSkipped and the dialog listener, so one toast covers all item
     * errors of this action.
     */
    @Override
    public final void onItemError() {
        if (!uploadAction.silent && !uploadAction.errorShown) {
            uploadAction.errorShown = true;
            String msg = uploadAction.context.getString(R.string.no, uploadAction.context.getString(R.string.aB));
            uploadAction.toastFactory.makeText(msg, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Forces a redraw: zeroing lastProgressTime passes the 1000 ms check, and passing transferred
     * and total bytes as both pairs makes the chunk percent equal the overall percent. Example: 3
     * MB of 12 MB gives 25 for both.
     */
    public final void refreshProgress() {
        lastProgressTime = 0L;
        onProgress(
                uploadAction.uploadQueue.getTransferredBytes(),
                uploadAction.uploadQueue.getTotalBytes(), uploadAction.uploadQueue.getTransferredBytes(), uploadAction.uploadQueue.getTotalBytes(), uploadAction.uploadQueue.getCurrentIndex(), uploadAction.uploadQueue.getItemTotal());
    }

    /**
     * Chunk references and HTTP response codes are ignored.
     */
    @Override
    public final void onChunk(TransportCallback.ChunkRef chunkRef) {
    }

    @Override
    public final void onResponseCode(int httpStatus) {
    }

    /**
     * Finishes the run once the queue has stopped uploading; while it still uploads, it only
     * redraws the ongoing notification from the queue's own percent.
     */
    @SuppressLint({"StringFormatMatches"})
    private void showUploadResult(List<FileNode> data) {
        if (!uploadAction.uploadQueue.isUploading()) {
            UploadFileAction$UploadBroadcastReceiver.unregister(uploadAction.log);
            uploadAction.setNotificationProgress(100);
            UploadFileAction.setNotificationText(uploadAction.log, uploadAction.statusUpdater.buildSizeText(uploadAction.context));
            uploadAction.setNotificationTitle("100%");
            uploadAction.transferStatusUtils.showDialogById(100, uploadAction.statusUpdater.buildSizeText(uploadAction.context), "");
            // Writes the done text and the transfer title into the completion layout and its
            // ticker.
            uploadAction.updateNotificationIntent(false);
            String title;
            // Toast only; the title is set again below from the failure state.
            if (uploadAction.uploadQueue.hasSkippedItems()) {
                title = uploadAction.context.getString(R.string.sY, uploadAction.context.getString(R.string.aB));
                if (!uploadAction.silent) {
                    uploadAction.toastFactory.makeText(title, Toast.LENGTH_SHORT).show();
                }
            }

            // Any failed item makes the title the failure string, however many items succeeded.
            if (!uploadAction.uploadQueue.hasFailedItems()) {
                title = uploadAction.context.getString(R.string.sX);
            } else {
                title = uploadAction.context.getString(R.string.aY);
            }

            UploadFileAction.setNotificationText(uploadAction.log, title + " " + uploadAction.transferStatusUtils.getTitle());
            uploadAction.completeWrapper.updateContent(uploadAction.context, title, uploadAction.transferStatusUtils.getTitle(), uploadAction.completeWrapper.getNotification().contentIntent);
            uploadAction.transferStatusUtils.setTitleText(title, uploadAction.transferStatusUtils.getTitle());
            // Same completion rule as onUploadResult: post under 47857 with auto-cancel, or cancel
            // both ids.
            if (uploadAction.uploadQueue.shouldShowCompletion()) {
                uploadAction.notificationManager.cancel(3);
                uploadAction.completeWrapper.getNotification().flags |= Notification.FLAG_AUTO_CANCEL;
                uploadAction.notifyNotification(47857, uploadAction.completeWrapper.getNotification());
            } else {
                uploadAction.notificationManager.cancel(3);
                uploadAction.notificationManager.cancel(47857);
            }

            if (uploadAction.preferences != null) {
                uploadAction.preferences.putBoolean("is_upload_in_progress_key", false);
            }

            if (data != null && uploadAction.listener != null) {
                uploadAction.listener.onFileActionWithData(uploadAction, data);
            }
        } else {
            if (uploadAction.uploadState == 0) {
                int procent = uploadAction.uploadQueue.getProgressPercent();
                uploadAction.setNotificationTitle(procent + "%");
                UploadFileAction.setNotificationText(uploadAction.log, uploadAction.statusUpdater.buildProgressText(uploadAction.context));
                String subTitle = uploadAction.transferStatusUtils.getSubtitle();
                if (UploadFileAction.ongoingNotification != null && UploadFileAction.ongoingNotification.contentView != null && subTitle != null) {
                    if (uploadAction.context.getResources().getBoolean(R.bool.H)) {
                        UploadFileAction.ongoingNotification.contentView.setViewVisibility(R.id.ns, View.VISIBLE);
                    }

                    UploadFileAction.ongoingNotification.contentView.setTextViewText(R.id.ns, subTitle);
                }

                uploadAction.setNotificationProgress(procent);
                uploadAction.transferStatusUtils.showDialogById(procent, uploadAction.statusUpdater.buildProgressText(uploadAction.context), subTitle);
                if (UploadFileAction.ongoingNotification != null) {
                    // Background uploads only get their RemoteViews updated, not reposted.
                    if (uploadAction.uploadQueue.isForegroundUpload()) {
                        uploadAction.notifyNotification(3, UploadFileAction.ongoingNotification);
                    }
                }
            }

        }

    }

}
