/*
 * Handles the Boolean result and the failures of the GUI callback that startUpload hands to the
 * upload queue through setCallbacks. A false result stops the upload flow: notifications are
 * cleared, a warning screen opens, a runnable is posted and sync is cancelled.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.content.Intent;
import android.os.Bundle;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningButtonsActivity;

class UploadFileAction$1 extends AbstractGuiCallback {
    UploadFileAction$1(UploadFileAction action) {
        uploadAction = action;
    }

    @Override
    public final void onSuccess(Object output) {
        // Only a false result acts; true leaves the running upload untouched.
        if (!((Boolean) output).booleanValue()) {
            uploadAction.cancelNotifications();
            Bundle notificationArgs = new Bundle();
            notificationArgs.putInt("TITLE", R.string.uX);
            notificationArgs.putInt("HEAD", R.string.uW);
            notificationArgs.putInt("BODY", R.string.uV);
            notificationArgs.putInt("BUTTON", R.string.nD);
            Intent intent = new Intent(uploadAction.context, WarningButtonsActivity.class);
            intent.putExtras(notificationArgs);
            uploadAction.launchIntent(intent, true);
            // Posted to the action's handler instead of being run inline.
            uploadAction.handler.post(new UploadFileAction$1$1(this));
            uploadAction.syncUtils.cancelSync(true);
        }
    }

    @Override
    public final boolean onFailure(Exception input) {
        boolean result = false;
        // Only the err_cannot_login code reaches onError, which cancels every queued item; any
        // failure, that one included, still returns true.
        if (input != null && input instanceof ModelException && "err_cannot_login".equals(((ModelException) input).getCode())) {
            result = true;
        }

        if (result) {
            uploadAction.onError(input);
        }

        return true;
    }

    final UploadFileAction uploadAction;
}
