/*
 * Background task that empties the offline folder and writes the resulting offline cache size into
 * the fragment's offline settings row, keeping the fragment's progress dialog up for at least 500
 * ms. onPreExecute shows the dialog, doInBackground clears and measures, and onPostExecute sets
 * the row's secondary title, refreshes the list adapter and dismisses the dialog.
 */
package com.bridato.syncdrive.android.ui.nab.fragments;

import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.bridato.syncdrive.android.ui.R;
import com.minonia.util.Log;

class SettingsFragment$8 extends AsyncTask<Void, Void, String> {
	final SettingsFragment fragment;

	SettingsFragment$8(SettingsFragment fragment, Log log) {
		super(log);
		this.fragment = fragment;
	}

	@Override
	protected String doInBackground(final Void... params) {
		return fetchOfflineStorageUsage();
	}

	@Override
	protected void onPostExecute(final String result) {
		fragment.mOfflineContentSettingsRow.mSecondaryTitle = result;
		fragment.settingsAdapter.notifyDataSetChanged();
		fragment.mDialogFactory
                .dismissOnUiThread(fragment.getActivity(), fragment.progressDialog);
	}

	@Override
	protected void onPreExecute() {
		fragment.showProgressDialog(fragment.getString(R.string.offline_content_progress));
	}

	/**
	 * Clears the offline content and returns the storage usage, making sure
	 * the progress dialog is shown for minimum 500 ms
	 */
	private String fetchOfflineStorageUsage() {
		final long startTime = System.currentTimeMillis();
		fragment.mOfflineAccessManager.clearOfflineFolder();
		final String usage = fragment.mOfflineAccessManager.getOfflineCacheSize();
		// Pads short runs up to 500 ms: a clear that takes 120 ms sleeps another 380 ms. An
		// interrupted sleep returns the usage early.
		final long timeElapsed = System.currentTimeMillis() - startTime;
		if (timeElapsed < 500) {
			try {
				Thread.sleep(500 - timeElapsed);
			} catch (final InterruptedException e) {
			}
		}
		return usage;
	}
}
