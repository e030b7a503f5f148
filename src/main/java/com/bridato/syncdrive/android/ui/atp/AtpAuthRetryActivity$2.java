/*
 * Posted to the UI thread when authentication fails: it hides the progress dialog, then shows a
 * warning dialog with the given message.
 */
package com.bridato.syncdrive.android.ui.atp;

class AtpAuthRetryActivity$2 implements Runnable
{
	final AtpAuthRetryActivity activity;
	final String message;

	AtpAuthRetryActivity$2(AtpAuthRetryActivity activity, String message)
	{
		this.activity = activity;
		this.message = message;
	}

	public void run()
	{
		this.activity.showProgressDialog(false);
		this.activity.showWarningDialog(this.message);
	}
}
