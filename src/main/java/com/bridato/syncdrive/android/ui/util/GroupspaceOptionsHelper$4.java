/*
 * Runs when the confirm button of the delete or leave dialog is pressed. It sends an expunge
 * request for the groupspace, with a result listener that keeps the mode and the activity.
 */
package com.bridato.syncdrive.android.ui.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceKey;

class GroupspaceOptionsHelper$4 implements DialogInterface.OnClickListener {
	final GroupspaceOptionsHelper outerHelper;
    final IPDGroupspaceKey groupspaceKey;
    final boolean deleteMode;
    final Activity activity;

    GroupspaceOptionsHelper$4(GroupspaceOptionsHelper $this, IPDGroupspaceKey groupspaceKey, boolean deleteMode, Activity activity) {
		this.outerHelper = $this;
        this.groupspaceKey = groupspaceKey;
        this.deleteMode = deleteMode;
        this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		// With a null key no request is sent, and only a log line records it.
		if(groupspaceKey != null){
			outerHelper.cloudSdkHelper.expungeGroupspace(groupspaceKey, new GroupspaceOptionsHelper$4$1(this));
		}
		else{
			outerHelper.log.d(GroupspaceOptionsHelper.TAG, "GroupspaceKey < null");
		}
		// The dialog closes right after the request is started, without waiting for its result. It
		// also closes in the null-key case.
		dialog.dismiss();
	}
	
}
