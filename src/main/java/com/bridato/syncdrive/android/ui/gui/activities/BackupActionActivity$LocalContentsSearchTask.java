/*
 * Background task that counts local items of the activity's current category and totals their
 * size. `doInBackground` runs the search and writes the result into the activity's `searchResult`;
 * `onPostExecute` then displays the result and closes the progress dialog. The task reads and
 * writes the activity's package-visible fields directly.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.gui.description.local.LocalDescriptionChecker;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.minonia.util.Log;

class BackupActionActivity$LocalContentsSearchTask extends AsyncTask<Void, Void, BackupActionActivity$BackupActionSearchResult> {
    final BackupActionActivity activity;

    BackupActionActivity$LocalContentsSearchTask(BackupActionActivity activity, Log log) {
        super(log);
        this.activity = activity;
    }

    /**
     * Runs off the UI thread and returns whatever `searchLocalContents` left in
     * `activity.searchResult`.
     */
    protected BackupActionActivity$BackupActionSearchResult doInBackground(Void... params) {
        return searchLocalContents();
    }

    protected void onPostExecute(BackupActionActivity$BackupActionSearchResult result) {
        // The result is null when nothing was found or the search threw; in that case the text
        // fields are left as they are.
        if (result != null) {
            this.activity.showResult(result);
        }
        // The dismiss runs whether or not there was a result, so the progress dialog closes even
        // after a failure.
        this.activity.mDialogFactory.dismissOnUiThread(this.activity, this.activity.progressDialog);
    }

    // Gallery counts pictures and movies together.
    private BackupActionActivity$BackupActionSearchResult searchLocalContents() {
        // Clearing the result first means a failed or empty search returns null instead of an
        // earlier result.
        this.activity.searchResult = null;
        try {
            // `GALLERY` queries `PICTURE` as the main type and `MOVIE` as the extra one; every
            // other type is queried under its own name, with no extra query.
            boolean isGallery = "GALLERY".equals(this.activity.adapterType);
            String mediaType = this.activity.adapterType;
            if (isGallery) {
                mediaType = "PICTURE";
            }
            LocalDescriptionChecker.LocalContentsInfo contentsInfo = this.activity.mLocalDescriptionChecker.getLocalContentsInfo(mediaType);
            LocalDescriptionChecker.LocalContentsInfo auxiliaryContentsInfo = isGallery ? this.activity.mLocalDescriptionChecker.getLocalContentsInfo("MOVIE") : null;
            if (contentsInfo == null && auxiliaryContentsInfo == null) {
                Object[] args = new Object[1];
                args[0] = this.activity.adapterType;
            } else {
                // Either query may be null, and a null query adds nothing. For example, 10
                // pictures of 2,000,000 bytes plus 3 movies of 50,000,000 bytes give a count of 13
                // and 52,000,000 bytes, which `toUnitValue` then converts.
                int count = contentsInfo == null ? 0 : contentsInfo.getCount();
                if (auxiliaryContentsInfo != null) {
                    count += auxiliaryContentsInfo.getCount();
                }
                long byteSize = contentsInfo == null ? 0 : contentsInfo.getSize();
                if (auxiliaryContentsInfo != null) {
                    byteSize += auxiliaryContentsInfo.getSize();
                }
                this.activity.searchResult = new BackupActionActivity$BackupActionSearchResult(this.activity, count, this.activity.mConverter.toUnitValue(byteSize));
            }
        } catch (Exception e) {
            // The exception is logged and swallowed, so the method returns null and
            // `onPostExecute` only closes the dialog.
            taskLog.e("LocalContentsSearchTask", "Local contents search failed for " + this.activity.adapterType, e);
        }
        return this.activity.searchResult;
    }
}
