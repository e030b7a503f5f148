/*
 * Receives the message counts for the scanner fragment, stores them and marks the message step
 * done before redrawing. When the scan has also finished, it posts the fragment's finish runnable
 * to the UI thread, so the finish step runs after both tasks.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.lcc.mm.model.MessagesCounts;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback;

class RestoreScannerFragment$4 extends AbstractGuiCallback
{
	final RestoreScannerFragment fragment;

	RestoreScannerFragment$4(RestoreScannerFragment restoreScannerFragment)
	{

		fragment = restoreScannerFragment;
	}

	@Override
	public final void onSuccess(Object result)
	{
		MessagesCounts messagesCounts = (MessagesCounts) result;
		// The redraw turns null counts inside this object into zeros.
		fragment.messagesCounts = messagesCounts;
		fragment.messagesDone = true;
		fragment.updateUi();
		// True only if the media scan finished first; otherwise the scan callback triggers the
		// finish step.
		if (fragment.scanDone && fragment.messagesDone)
		{
			if (fragment.getActivity() != null)
			{
				fragment.getActivity().runOnUiThread(
						new RestoreScannerFragment$1(fragment));
			}
		}
	}

	@Override
	public final boolean onError(Exception ex)
	{
		// On failure every count is 0, so the view shows zeros. The redraw and finish step run as on
		// success.
		MessagesCounts messagesCounts = new MessagesCounts();
		messagesCounts.setSentCount(Integer.valueOf(0));
		messagesCounts.setWaitingCount(Integer.valueOf(0));
		messagesCounts.setInboxCount(Integer.valueOf(0));
		messagesCounts.setTotalCount(0);
		fragment.messagesCounts = messagesCounts;
		fragment.messagesDone = true;
		fragment.updateUi();
		if (fragment.scanDone && fragment.messagesDone)
		{
			if (fragment.getActivity() != null)
			{
				fragment.getActivity().runOnUiThread(
						new RestoreScannerFragment$1(fragment));
			}
		}
		return false;
	}
}
