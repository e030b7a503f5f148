/*
 * Background task that queues items for offline access while a progress dialog is showing.
 * onPreExecute shows the dialog and puts the adapter into update mode. doInBackground hands the
 * list to the offline access manager. onPostExecute refreshes the adapter and dismisses the
 * dialog. The adapter is null-checked at both ends, but the dialog is always dismissed.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import java.util.ArrayList;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.bridato.syncdrive.android.ui.R;
import com.minonia.containers.DescriptionItem;
import com.minonia.util.Log;

import java.util.List;

class DataViewFragment$5 extends AsyncTask<List<DescriptionItem>, Void, Void> {
    final DataViewFragment this$0;

    DataViewFragment$5(DataViewFragment this$0, Log log) {
        super(log);
        this.this$0 = this$0;
    }

    @Override
    protected Void doInBackground(List<DescriptionItem>... files) {
        // Only the first varargs entry is processed; any further lists passed to execute are
        // ignored.
        return saveOfflineItems(files);
    }

    @Override
    protected void onPostExecute(Void result) {
        if (this.this$0.adapter != null) {
            this.this$0.adapter.notifyDataSetChanged();
        }
        this.this$0.progressDialog.dismiss();
    }

    @Override
    protected void onPreExecute() {
        this.this$0.showProgressDialog(this.this$0.getString(R.string.lZ));
        if (this.this$0.adapter != null) {
            this.this$0.adapter.beginUpdate();
        }
    }

    private Void saveOfflineItems(List<DescriptionItem>... files) {
        long start = System.currentTimeMillis();
        // The items are copied into a new ArrayList, so the manager receives a separate list
        // rather than the caller's.
        this.this$0.mOfflineAccessManager.enqueueItems(new ArrayList<DescriptionItem>(files[0]));
        // keep the progress dialog visible for at least half a second
        long totalTime = System.currentTimeMillis() - start;
        // The wait tops up the elapsed time to 500 ms. If enqueueing took 120 ms, the task sleeps
        // 380 ms; at 500 ms or more it does not sleep. An interrupt ends the sleep early and is
        // ignored.
        if (totalTime < 500) {
            try {
                Thread.sleep(500 - totalTime);
            } catch (InterruptedException e) {
            }
        }
        return null;
    }
}
