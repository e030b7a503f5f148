/*
 * Hands a downloading file over to a FileActionListener once progress begins and hides the waiting
 * dialog at the same moment. Only onProgressUpdate, onFinished and onMessage act; every other
 * callback does nothing. The reported flag keeps the hand-off to at most one per handler.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers;

import android.app.Dialog;

import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.FileActionListener;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DownloadFileAction;
import com.minonia.containers.Path;
import com.minonia.storage.file.manager.LocalFileManager;

public class ProgressiveDownloadHandler extends AbstractProgressHandler {
    private Dialog progressDialog;
    /**
     * Turns true at the first hand-off and stays true, so the arguments are written and the
     * listener is called at most once.
     */
    private boolean reported;
    private static Long originalSize;

    private WarningFactory warningFactory;
    private FileActionListener fileActionListener;
    private LocalFileManager localFileManager;
    DownloadFileAction downloadFileAction;

    public ProgressiveDownloadHandler(Dialog progressDialog, DownloadFileAction downloadFileAction,
                                      LocalFileManager localFileManager, WarningFactory warningFactory,
                                      FileActionListener fileActionListener, long originalSize) {
        this.progressDialog = progressDialog;
        this.downloadFileAction = downloadFileAction;
        this.localFileManager = localFileManager;
        this.warningFactory = warningFactory;
        this.fileActionListener = fileActionListener;
        ProgressiveDownloadHandler.originalSize = originalSize;
    }

    @Override
    public final void onFinished() {
        hideDialog(progressDialog);
    }

    @Override
    public final void onMessage(String errorMessage) {
        // Closes the dialog first, then shows the error text as a warning in the current activity.
        onFinished();
        warningFactory.showWarning(activity, errorMessage);
    }

    @Override
    public final void onPathSet(Path path) {
    }

    @Override
    public final void onTitle(String message) {
    }

    @Override
    public final void onDetail(String message) {
    }

    @Override
    public final synchronized void onSubtitle(String detail_message) {
    }

    @Override
    public final void onStarted() {
    }

    @Override
    public final void setCancelable(boolean cancel) {
    }

    @Override
    public final void onProgressUpdate(int percentage) {
        // Only an update that finds the dialog showing does any work, and it hides the dialog, so
        // later updates fall through. The local path is stored even when there is no listener;
        // size and original size are stored only when a listener will receive them.
        if (progressDialog.isShowing()) {
            hideDialog(progressDialog);
            if (!reported) {
                reported = true;
                downloadFileAction.getArguments().putString("localPath",
                        localFileManager.getLocalPath());
                if (fileActionListener != null) {
                    // This size is the file manager's stored size, not the current size that
                    // ProgressBarHandler reads with getCurrentSize.
                    downloadFileAction.getArguments().putLong("size", localFileManager.getSize());
                    downloadFileAction.getArguments().putLong("orginal_size", originalSize);
                    fileActionListener.onFileActionWithData(downloadFileAction, null);
                }
            }
        }
    }

    @Override
    public final void onFailed(int errorCode, String type, String fileLoc) {

    }
}
