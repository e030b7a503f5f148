/*
 * Drives a modal progress dialog for a file download and relays progress to the owning
 * DownloadFileAction. onTitle builds the dialog and clears finished, and onStarted then shows it,
 * so onTitle must come first. onProgressUpdate forwards each percentage to the action on the UI
 * thread. onPathSet or onFinished dismisses the dialog and drops the reference, and onMessage
 * finishes and then shows a warning. Every UI step goes through the inherited activity field and
 * is skipped while that field is null.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers;

import android.app.Dialog;
import android.app.ProgressDialog;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.CancelAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DownloadFileAction;
import com.minonia.containers.Path;
import com.minonia.storage.file.manager.LocalFileManager;

public class ProgressBarHandler extends AbstractProgressHandler {

    Dialog progressDialog;
    Dialog pendingDialog;
    private Dialog secondaryDialog;

    /**
     * Set to false when onTitle builds a dialog and to true once onFinished has dismissed the
     * dialogs.
     */
    boolean finished;

    private LocalFileManager localFileManager;

    DownloadFileAction downloadFileAction;
    private DialogFactory dialogFactory;
    private WarningFactory warningFactory;

    public ProgressBarHandler(DownloadFileAction downloadFileAction, LocalFileManager localFileManager,
                              DialogFactory dialogFactory, WarningFactory warningFactory) {
        this.downloadFileAction = downloadFileAction;
        this.localFileManager = localFileManager;
        this.dialogFactory = dialogFactory;
        this.warningFactory = warningFactory;
    }

    @Override
    public final void setCancelable(boolean cancel) {
        hideDialog(pendingDialog);
    }

    @Override
    public final void onPathSet(Path path) {
        // Stores the file's current size in two places: in the action's arguments under "size",
        // and back into the file manager as its size. Later readers of either one then see the
        // same value.
        downloadFileAction.getArguments().putLong("size", localFileManager.getCurrentSize());
        //updated file size
        localFileManager.setSize(localFileManager.getCurrentSize());

        // With no activity, neither the action's path-set step nor the dismissal below reaches the
        // UI.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    downloadFileAction.onUIPostProgressPathSetAction();
                }

            });
        }

        // Clearing the reference keeps onFinished from dismissing this same dialog a second time.
        dismissDialog(progressDialog);
        progressDialog = null;
    }

    @Override
    public final void onMessage(String msg) {
        onFinished();
        warningFactory.showWarning(activity, msg);
    }

    @Override
    public final void onTitle(final String message_detail) {
        // activity must be non-null here, because the title string is read from it.
        progressDialog =
                dialogFactory.createProgressDialog(activity, false, activity.getString(R.string.download_progress_title),
                        new CancelAction() {
                            @Override
                            public void cancel() {
                            }
                        });
        // The horizontal style applies only when the factory returns a ProgressDialog; any other
        // Dialog type keeps its own look.
        if (progressDialog instanceof ProgressDialog) {
            ProgressDialog pd = (ProgressDialog) progressDialog;
            pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        }
        finished = false;
    }

    @Override
    public final synchronized void onSubtitle(String detail_message) {

    }

    @Override
    public final void onProgressUpdate(int percentage) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {

                // init copies the percentage and the action into the Runnable's own fields and
                // returns the Runnable. Each posted update therefore carries the value it was
                // created with.
                int progress;
                DownloadFileAction downloadFileAction;

                public Runnable init(int progress, DownloadFileAction downloadFileAction) {
                    this.progress = progress;
                    this.downloadFileAction = downloadFileAction;
                    return this;
                }

                public void run() {
                    this.downloadFileAction.onUIPostProgressUpdateAction(this.progress);
                }
            }.init(percentage, downloadFileAction)

            );
        }
    }

    @Override
    public final void onStarted() {
        showDialog(progressDialog);
    }

    @Override
    public final void onFinished() {

        // A null dialog is skipped. After the first call clears progressDialog, a repeated call
        // therefore does nothing for it.
        dismissDialog(progressDialog);
        progressDialog = null;
        dismissDialog(pendingDialog);
        finished = true;

    }

    /**
     * Dismiss a dialog no matter on what Thread we are
     * @param dialog
     *        Dialog to dismiss
     */
    private void dismissDialog(final Dialog dialog) {
        // Dismissal is posted through runOnUiThread, which lets transfer callbacks running on
        // other threads call this method. With a null dialog or no activity, nothing happens.
        if (dialog != null) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    @Override
    public final void onFailed(int errorCode, String type, String fileLoc) {
    }

    @Override
    public final void onDetail(String detail) {
    }
}
