/*
 * Receives the outcome of the copy started by copyMediaToRepository. On success it shows a toast
 * built from the string resource id passed as msgId, then asks the vault sync manager for a
 * DATA_CHANGED sync. Progress is only logged. On error, the size rejection case opens
 * WarningActivity, and any other error is logged without telling the user.
 */
package com.bridato.syncdrive.android.ui.util;

import java.io.File;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerUploadDownload;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;
import com.minonia.android.vault.sync.VaultSyncManager;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;

class GroupspaceOptionsHelper$2 implements SDKListenerUploadDownload {
	final GroupspaceOptionsHelper outerHelper;
    final Activity activity;
    final int position;

    GroupspaceOptionsHelper$2(GroupspaceOptionsHelper $this, Activity mActivity, int msgId) {
		this.outerHelper = $this;
        this.activity = mActivity;
        // position holds the string resource id for the success toast, not a list position.
        this.position = msgId;
	}

	@Override
	public void onSuccess(File file) {
		outerHelper.log.d(GroupspaceOptionsHelper.TAG, "copyMediaToRepository onSuccess");
        GroupspaceOptionsHelper.access$5500(outerHelper, activity.getString(position));
                // The sync request is made only here, so a failed copy triggers no sync.
                outerHelper.vaultSyncManager.requestSync(VaultSyncManager.RequestSyncType.DATA_CHANGED);
	}

	@Override
	public void onProgress(long progress, long total) {
		outerHelper.log.d(GroupspaceOptionsHelper.TAG, "copyMediaToRepository onProgress");
	}

	@Override
	public void onError(PDStorageManagerException doaException) {
		outerHelper.log.d(GroupspaceOptionsHelper.TAG, "copyMediaToRepository onError");
		
		// Either a server code of 2300 or an error code whose text equals
		// ERR_FILE_CONTENT_TOO_LARGE takes this branch. All other errors end with only the log
		// line above.
		if ((doaException.getServerCode() == 2300) ||
		        "ERR_FILE_CONTENT_TOO_LARGE".equals(doaException.getCode().toString())){
		    
            outerHelper.log.d(GroupspaceOptionsHelper.TAG, "copyMediaToRepository() onError server code for FILE_CONTENT_TOO_LARGE_SERVER_CODE");
		    
		    // The title goes in as a resource id under TITLE, while the message is resolved to
		    // text here and goes in under HEAD_FULL.
		    Bundle bundle = new Bundle();                    
            bundle.putInt("TITLE", R.string.file_too_large_title);
            bundle.putString("HEAD_FULL", activity.getString(R.string.file_too_large_message));                    
            Intent intent = new Intent(activity, WarningActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
		}
	}
}
