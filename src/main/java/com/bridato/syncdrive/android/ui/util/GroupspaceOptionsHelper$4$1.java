/*
 * Handles the result of the expunge request sent when the user confirms deleting or leaving a
 * groupspace. On success it logs an analytics event and shows a toast, both chosen by the parent's
 * deleteMode flag, then finishes the activity. On failure it shows a fixed toast and leaves the
 * activity open.
 */
package com.bridato.syncdrive.android.ui.util;

import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceItem;
import android.widget.Toast;

import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerGroupspace;
import com.bridato.syncdrive.android.ui.R;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;

class GroupspaceOptionsHelper$4$1 implements SDKListenerGroupspace {
	final GroupspaceOptionsHelper$4 parentListener;

	GroupspaceOptionsHelper$4$1(GroupspaceOptionsHelper$4 $this) {
		super();
		this.parentListener = $this;
	}

	@Override
	public void onSuccess(IPDGroupspaceItem item) {
		parentListener.outerHelper.log.d(GroupspaceOptionsHelper.TAG, "Groupspace delete/leave successful");
		// deleteMode is true when reached through showDeleteGroupspaceDialog and false through
		// showLeaveGroupspaceDialog; both paths use the same expunge call.
		if (parentListener.deleteMode) {
			parentListener.outerHelper.instrumentationManager.logEvent(
                            "GroupSpaceDeleted");
			Toast.makeText(parentListener.activity, R.string.groupspace_deleted, Toast.LENGTH_SHORT).show();
		}else{
			parentListener.outerHelper.instrumentationManager.logEvent(
                            "GroupSpaceLeave");
			Toast.makeText(parentListener.activity, R.string.groupspace_left, Toast.LENGTH_SHORT).show();
		}
		// The activity is finished in either mode, once the groupspace is gone or left.
		parentListener.activity.finish();
	}

	@Override
	public void onError(PDStorageManagerException exception) {
		// The same fixed message is used for delete and leave failures, and the exception's
		// details are not shown to the user.
		GroupspaceOptionsHelper.access$5500(parentListener.outerHelper, "Could not complete the action");
		parentListener.outerHelper.log.d(GroupspaceOptionsHelper.TAG, "Groupspace delete/leave failure / error");
	}
}
