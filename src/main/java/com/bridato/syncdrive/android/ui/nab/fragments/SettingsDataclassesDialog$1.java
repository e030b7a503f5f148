/*
 * Background task that saves the data-class selections made in SettingsDataclassesDialog.
 * onPreExecute shows a blocking progress dialog. doInBackground writes the settings through the
 * fragment and, when a contacts entry exists and contacts permission is held, points NabManager at
 * the account file path from the SDK's default configuration. onPostExecute confirms with a toast,
 * marks the sync settings as updated, and then closes the dialog or leaves the screen. The task
 * reads and writes the fragment's package-visible fields directly.
 */
package com.bridato.syncdrive.android.ui.nab.fragments;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.bridato.syncdrive.android.model.nab.exceptions.NabException;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.nab.model.DataClass;
import com.minonia.cloudsdk.api.configuration.ConfigurationException;
import com.minonia.cloudsdk.api.configuration.EConfigInfoKey;
import com.minonia.util.Log;

class SettingsDataclassesDialog$1 extends AsyncTask {
    final SettingsDataclassesDialog dialog;

    SettingsDataclassesDialog$1(SettingsDataclassesDialog dialog, Log log) {
        super(log);
        this.dialog = dialog;
    }

    @Override
    protected void onPreExecute() {
        FragmentActivity activity = dialog.getActivity();
        if (activity != null) {
            // Shown only while the fragment is attached. It is not cancelable, so the user cannot
            // leave mid-save; onPostExecute dismisses it.
            dialog.mProgressBar = dialog.mDialogFactory.createIndeterminateProgressDialog(activity, false, null, null);
            dialog.mProgressBar.setCancelable(false);
            dialog.mDialogFactory.showOnUiThread(activity, dialog.mProgressBar);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // params[0] is the DataClass array that okAfterPermissionCheck wraps in a two-dimensional
        // array.
        dialog.onDataClassSettingUpdated((DataClass[]) params[0]);
        boolean isContactSyncAvailable = false;
        // Looks for a contacts entry in the fragment's current array, whether or not it is
        // selected.
        for (DataClass dc : dialog.dataClasses_data) {
            if ("contacts.sync".equals(dc.type)) {
                isContactSyncAvailable = true;
            }
        }

        if (isContactSyncAvailable && dialog.mPermissionManager.hasContactsPermission()) {
            try {
                // A NabException or ConfigurationException is ignored here, so a failure only
                // skips setting the account file path.
                String pathname = dialog.mCloudSDK.getConfigurationManager().retrieveDefaultConfig()
                        .getStringValue(EConfigInfoKey.SNCR_CLOUD_SDK_CONFIG_NAB_ACCOUNT_FILE_PATH);
                dialog.mNabManager.setAccountFilePath(pathname, new SettingsDataclassesDialog$1$1(this));
            } catch (NabException | ConfigurationException e) {
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        Activity activity = dialog.getActivity();
        if (activity != null) {
            dialog.mToastFactory.createToast(activity.getString(R.string.pr), Toast.LENGTH_SHORT).show();
            if (dialog.mProgressBar != null) {
                dialog.mProgressBar.dismiss();
            }
        }

        // Set even when the fragment is detached, since it writes to preferences and not to the
        // UI. A null activity simply fails the instanceof check below.
        dialog.mPreferenceManager.setSyncSettingsUpdated(true);
        if (activity instanceof SettingsDataclassesDialog$SettingsContainer) {
            ((SettingsDataclassesDialog$SettingsContainer) activity).onDataClassSettingUpdated(dialog.dataClasses_data);
        }

        // In dialog mode this calls the fragment's own dismiss override. In full-screen mode the
        // host activity is finished after redirectToHome, but only when the redirect flag is set
        // or the NAB setup flow is not running.
        if (dialog.getShowsDialog()) {
            dialog.dismiss();
        } else {
            dialog.redirectToHome();
            if ((dialog.canRedirectToHome() || !dialog.mBaseActivityUtils.isNabSetupFlow()) && activity != null) {
                activity.finish();
            }
        }
    }
}
