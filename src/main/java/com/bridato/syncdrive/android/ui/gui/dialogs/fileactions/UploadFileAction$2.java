/*
 * Click listener that onPauseReasonsChanged gives AlertActivity as the first button listener when
 * the queue reports state 8 on a manual upload.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.view.View;

import android.widget.Toast;
import com.bridato.syncdrive.android.ui.R;

class UploadFileAction$2 implements View.OnClickListener {
    UploadFileAction$2(UploadFileAction action) {
        uploadAction = action;
    }

    @Override
    public void onClick(View view) {
        // errorShown makes this toast appear at most once per action, shared with onItemSkipped
        // and onItemError.
        if (!uploadAction.silent && !uploadAction.errorShown) {
            uploadAction.errorShown = true;
            String msg = uploadAction.context.getString(R.string.no, uploadAction.context.getString(R.string.aB));
            uploadAction.toastFactory.makeText(msg, Toast.LENGTH_SHORT).show();
        }

        // State flag 8 is cleared whether or not the toast showed, so MyHandler and the progress
        // callback act on the queue again.
        uploadAction.uploadQueue.clearStateFlag(8);
    }

    final UploadFileAction uploadAction;
}
