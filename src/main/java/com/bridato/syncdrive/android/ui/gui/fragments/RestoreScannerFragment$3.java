/*
 * Receives media scan results for the scanner fragment, stores each state on it and requests a
 * redraw. The scanDone flag is shared with the message count callback: whichever of the two
 * completes second sees both flags true and posts the fragment's finish runnable to the UI thread.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.MediaRestoreScanState;

class RestoreScannerFragment$3 extends AbstractGuiCallback
{

	final RestoreScannerFragment fragment;

	RestoreScannerFragment$3(RestoreScannerFragment restoreScannerFragment)
	{

		fragment = restoreScannerFragment;
	}

	@Override
	public final void onSuccess(Object result)
	{
		MediaRestoreScanState scanState = (MediaRestoreScanState) result;
		this.fragment.scanState = scanState;
		fragment.scanDone = true;
		fragment.updateUi();
		// Both flags are set by different callbacks, so this check passes only for whichever task
		// completes last.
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
	public final void onProgress(Object intermediateResult)
	{
		if (intermediateResult instanceof MediaRestoreScanState)
		{
			fragment.scanState = (MediaRestoreScanState) intermediateResult;
			// A progress update marks the scan as still running, so only onSuccess or onError can
			// complete it.
			fragment.scanDone = false;
			fragment.updateUi();
			if (fragment.scanDone && fragment.messagesDone)
			{
				if (fragment.getActivity() != null)
				{
					fragment.getActivity().runOnUiThread(
							new RestoreScannerFragment$1(fragment));
				}
			}
		}
	}

	@Override
	public final boolean onError(Exception ex)
	{
		// On error an empty state is stored and the scan counts as done. The UI is redrawn and the
		// finish step runs once the message count has also completed.
		fragment.scanState = new MediaRestoreScanState();
		fragment.scanDone = true;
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
