/*
 * Broadcast receiver that passes the cancel-upload action to whichever UploadFileAction last
 * called register.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.content.Context;
import android.content.Intent;

import com.minonia.android.dagger.tools.InjectedBroadcastReceiver;
import com.minonia.util.Log;

import javax.inject.Inject;

public class UploadFileAction$UploadBroadcastReceiver extends InjectedBroadcastReceiver {
	@Inject
	Log mLog;
    /**
     * Static, so only one action receives broadcasts at a time; register replaces any earlier
     * action and unregister clears it.
     */
    private static UploadFileAction uploadAction = null;

	public static void register(Log log, UploadFileAction action) {
        uploadAction = action;
    }

    public static void unregister(Log log) {
        uploadAction = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Other actions, or a broadcast arriving while no action is registered, are ignored.
        if (uploadAction != null && "com.bridato.syncdrive.intent.action.CANCEL_UPLOAD".equals(intent.getAction())) {
            // With SD_CARD_REMOVED true the upload is only paused; otherwise onError cancels the
            // whole queue.
            if (!intent.getBooleanExtra("SD_CARD_REMOVED", false)) {
                uploadAction.onError(new Exception("com.bridato.syncdrive.intent.action.CANCEL_UPLOAD"));
            } else {
            	uploadAction.pauseUpload();
            }
        }

    }
}
