/*
 * Runs performAuth on the activity's worker thread. Afterwards it clears workerThread under the
 * activity's lock, so cancelAuthThread no longer sees a thread to interrupt.
 */
package com.bridato.syncdrive.android.ui.atp;

public class AtpAuthRetryActivity$AuthRunnable implements Runnable
{
	final AtpAuthRetryActivity activity;
	private boolean clearStorage;

	public AtpAuthRetryActivity$AuthRunnable(AtpAuthRetryActivity activity, boolean clearStorage)
	{
		this.activity = activity;
		this.clearStorage = false;
		this.clearStorage = clearStorage;
	}

	public void run()
	{
		this.activity.performAuth(this.clearStorage);
		// Uses the same lock object as startAuthThread and cancelAuthThread, so the reset cannot
		// interleave with their reads and writes.
		synchronized (this.activity.lock)
        {
			this.activity.workerThread = null;
			return;
        }
	}
}
