/*
 * Runs an update check on the project's AsyncTask wrapper and passes the result to a
 * SyncUtils.UpdateCheckCallback when it finishes. The background step reads the check_for_updates
 * resource flag and then returns false, so the callback receives false.
 */
package com.bridato.syncdrive.android.model.nab.util;

import android.content.Context;
import android.content.res.Resources;

import com.bridato.syncdrive.android.model.R;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.bridato.syncdrive.android.model.util.sync.SyncUtils;
import com.minonia.syncdrive.android.nab.NabManager;
import com.minonia.util.Log;

public class UpdateCheckUtilsTask extends AsyncTask<Void, Void, Boolean> {
    private static final String LOG_TAG = "UpdateCheckUtilsTask";

    private final SyncUtils.UpdateCheckCallback callback;

    private final boolean isBgUpdateCheck;

    private final NabManager mNabManager;

    private final Resources mResources;

    public UpdateCheckUtilsTask(final Log log, final Context ctx, final SyncUtils.UpdateCheckCallback callback,
            final boolean isBgUpdateCheck, Resources resources, NabManager nabManager) {
        super(log);
        this.callback = callback;
        this.mNabManager = nabManager;
        this.isBgUpdateCheck = isBgUpdateCheck;
        this.mResources = resources;

    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // The resource value is read but no update is ever reported.
        mResources.getBoolean(R.bool.check_for_updates);
        return Boolean.FALSE;

    }

    @Override
    protected void onPostExecute(Boolean update) {
        // A null callback means the result is dropped. A null result is passed on as false, so the
        // callback always gets a plain boolean.
        if (callback != null) {
            callback.onUpdateChecked(update != null ? update : false);
        }
    }
}
