/*
 * Updates the offline state of a list of items on a background thread while the fragment shows a
 * non-cancelable progress dialog. On the UI thread it then tells the adapter its data changed and
 * dismisses that dialog.
 */
package com.bridato.syncdrive.android.ui.musicplayer;

import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.bridato.syncdrive.android.ui.R;
import com.minonia.containers.DescriptionItem;
import com.minonia.util.Log;

import java.util.List;

class RecentlyPlayedSongsFragment$OfflineItemsTask extends AsyncTask {
    final RecentlyPlayedSongsFragment fragment;

    RecentlyPlayedSongsFragment$OfflineItemsTask(RecentlyPlayedSongsFragment instance, Log log) {
        super(log);
        fragment = instance;

    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadOfflineItems((List<DescriptionItem>[]) params);
    }

    @Override
    protected void onPreExecute() {
        fragment.showProgressDialog(fragment.getString(R.string.offline_progress_message));
    }

    @Override
    protected void onPostExecute(Object result) {
        fragment.adapter.notifyDataSetChanged();
        fragment.mDialogFactory.dismissOnUiThread(fragment.getActivity(), fragment.progressDialog);
    }

    private Void loadOfflineItems(List<DescriptionItem>... params) {

        long start = System.currentTimeMillis();
        // Only the first parameter list is processed; handleContextAction passes the selected song
        // items there.
        for (DescriptionItem item : params[0]) {
            fragment.mOfflineAccessManager.updateOfflineState(item);
        }
        // Keep the progress dialog up for at least half a second
        long elapsed = System.currentTimeMillis() - start;
        // For example, if the updates take 120 ms the thread sleeps another 380 ms. An interrupt
        // simply ends the wait early.
        if (elapsed < 500L) {
            try {
                Thread.sleep(500L - elapsed);
            } catch (InterruptedException ignored) {
            }
        }
        return null;
    }
}
