package com.bridato.syncdrive.android.model.cloudsdk;

/**
 * Declares two notifications, start and finish, each given a ProgressItem.
 */
public interface GroupspaceNotificationHelper {
	void notifyStarted(ProgressItem progressItem);

	void notifyFinished(ProgressItem progressItem);
}
