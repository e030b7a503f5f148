/*
 * Decides on the UI thread whether shared items upload now or wait for sign-in. If the user is
 * authenticated, has a non-empty token and has non-zero version numbers, it calls uploadItems.
 * Otherwise launchAfterAuth parks the items on the activity, opens the app and registers the
 * activity for preference changes, so that onSharedPreferenceChanged can resume the upload.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.Context;
import android.text.TextUtils;

import com.minonia.containers.DescriptionItem;

import java.util.ArrayList;

/**
 * Starts the upload, or opens the app to log in first when the user is not ready to upload.
 */
class OneTouchUploadActivity$2 implements Runnable {
        private final OneTouchUploadActivity activity;

    OneTouchUploadActivity$2(OneTouchUploadActivity activity, ArrayList<DescriptionItem> items) {
        this.activity = activity;
        this.items = items;
    }

    final ArrayList<DescriptionItem> items;
    @Override
    public void run() {
        if (activity.mAuthenticationStorage.isAuthenticated()) {

            boolean hasToken = !TextUtils.isEmpty(activity.mApiConfigManager.getAuthToken());
            // Either version number being 0 counts as not ready; for example, major 3 with minor 0
            // still sends the user through the app.
            boolean boolVersion = activity.mPreferenceManager.getVersionMajor() == 0 ||
                    activity.mPreferenceManager.getVersionMinor() == 0;

            if (!hasToken || boolVersion) {
                launchAfterAuth(activity.mIntentActivityManager.getMainAction());
            } else {
                activity.uploadItems(items);
            }
        } else {
            launchAfterAuth(null);
        }
    }

    private void launchAfterAuth(String action) {
        activity.pendingItems = items;
        activity.launchWithAction(action);
        activity.mAuthenticationStorage.setAuthenticated(false);

        // The listener is registered only while the static soft reference is set and not
        // reclaimed; otherwise no preference change picks up pendingItems.
        if (OneTouchUploadActivity.instanceRef != null && OneTouchUploadActivity.instanceRef.get() != null) {
            activity.preferences = activity.getApplicationContext().getSharedPreferences(
                    "GeneralPref", Context.MODE_PRIVATE);
            activity.preferences.registerOnSharedPreferenceChangeListener(OneTouchUploadActivity.instanceRef
                    .get()
                    );
        }
    }
}
