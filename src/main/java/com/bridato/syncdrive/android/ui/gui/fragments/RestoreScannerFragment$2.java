/*
 * Redraws the scanner view from the fragment's current scan state and message counts; updateUi
 * posts it to the UI thread. A null scan state counts as zero items, and null message counts or a
 * single null count also count as zero.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.ui.R;

class RestoreScannerFragment$2 implements Runnable
{
	final RestoreScannerFragment fragment;

	RestoreScannerFragment$2(final RestoreScannerFragment localRestoreScannerFragment)
	{
		fragment = localRestoreScannerFragment;
	}

	public void run()
	{
		// getString needs an attached fragment, so the whole redraw is skipped once the activity
		// is gone.
		if (fragment.getActivity() != null){
			// The header only changes once a total is known; with a total of 0 it keeps its
			// previous text.
			if (fragment.scanState != null && fragment.scanState.getTotalCount() > 0){
				fragment.scannerView.setHeaderText(fragment.getString(R.string.restore_scan_header,
						String.valueOf(fragment.scanState.getScannedCount()) , String.valueOf(fragment.scanState.getTotalCount())));
			}
			// Each line shows the size of one item list, for example "0" for every line before the
			// first scan result arrives.
			fragment.scannerView.setTitleText(fragment.getString(R.string.restore_scan_title, String.valueOf((fragment.scanState == null) ? 0 : fragment.scanState.getTitleItems().size())));
			fragment.scannerView.setLine1Text(fragment.getString(R.string.restore_scan_line1, String.valueOf((fragment.scanState == null) ? 0 : fragment.scanState.getLine1Items().size())));
			fragment.scannerView.setLine2Text(fragment.getString(R.string.restore_scan_line2, String.valueOf((fragment.scanState == null) ? 0 : fragment.scanState.getLine2Items().size())));
			fragment.scannerView.setLine3Text(fragment.getString(R.string.restore_scan_line3, String.valueOf((fragment.scanState == null) ? 0 : fragment.scanState.getLine3Items().size())));
			// The counts are boxed Integers, so each is checked for null before being unboxed.
			int messagesWait = 0, messagesInbox = 0, messagesSent = 0;
			if (fragment.messagesCounts != null)
			{
				if (fragment.messagesCounts.getWaitingCount() != null)
				{
					messagesWait = fragment.messagesCounts.getWaitingCount();
				}
				if (fragment.messagesCounts.getInboxCount() != null)
				{
					messagesInbox = fragment.messagesCounts.getInboxCount();
				}
				if (fragment.messagesCounts.getSentCount() != null)
				{
					messagesSent = fragment.messagesCounts.getSentCount();
				}
			}
			if (fragment.mApiConfigManager.isMessageCountEnabled())
			{
				// The footer sums inbox and waiting messages, for example 12 inbox and 3 waiting
				// show "15"; sent messages appear only in the status line.
				fragment.scannerView.setFooterText(fragment.getString(R.string.restore_scan_messages, String.valueOf(messagesInbox + messagesWait)));
				fragment.scannerView.setFooterVisible(true);
			}
			else
			{
				fragment.scannerView.setFooterVisible(false);
			}

			if (fragment.mApiConfigManager.isSentCountEnabled())
			{
				fragment.scannerView.setStatusText(fragment.getString(R.string.restore_scan_status, String.valueOf(messagesSent)));
				fragment.scannerView.setStatusVisible(true);
			}
			else
			{
				fragment.scannerView.setStatusVisible(false);
			}
		}
	}
}
