/*
 * Activity that picks one contact through the system picker and returns its name, id and photo URI
 * to its caller. onCreate first checks the application state held by ApiConfigManager. When that
 * state is CRASHED, it marks the app as exiting, clears notifications, closes itself and restarts
 * the app's launcher activity instead of opening the picker. Otherwise it starts a pick request
 * with code 1. onActivityResult then turns the chosen contact URI into result extras through the
 * injected contacts helper.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bridato.syncdrive.android.model.application.NotificationCreator;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.minonia.android.dagger.tools.InjectedListActivity;
import com.minonia.cloudshare.contacts.ContactsWrapper;
import com.minonia.cloudshare.contacts.NativeContactsHelper;
import com.minonia.util.Log;

import javax.inject.Inject;

/**
 * This activity should always be called through
 * startActivityForResult
 */
public class ContactsListActivity extends InjectedListActivity {

    @Inject
    Log mLog;
    @Inject
    ApiConfigManager mApiConfigManager;
    @Inject
    ContactsWrapper mContactsWrapper;
    @Inject
    NativeContactsHelper mNativeContactsHelper;
    @Inject
    NotificationCreator mNotificationCreator;

    /**
     * Becomes true when onCreate takes the crash-restart path.
     */
    protected boolean restartRequested;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        boolean restarting = false;
        //if AppState is CRASHED, exit and relaunch the app from its launcher activity
        if (mApiConfigManager.getApplicationState() == ApplicationState.CRASHED) {
            mApiConfigManager.setApplicationState(ApplicationState.EXITING);
            mNotificationCreator.cancelAllNotifications();
            mApiConfigManager.updateApplicationState(ApplicationState.EXITING);
            setRestartRequested(true);
            // Avoids asking to finish a second time; the relaunch below runs either way.
            if (!isFinishing()) {
                finish();
            }
            Intent intent = getPackageManager().getLaunchIntentForPackage(getApplicationContext().getPackageName());
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            startActivity(intent);
            restarting = true;
        }

        // Only a normal start opens the picker, and request code 1 must match the case handled in
        // onActivityResult.
        if (!restarting) {
            Intent intent = new Intent(Intent.ACTION_PICK, mContactsWrapper.getContactsUri());
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result ends the activity with RESULT_CANCELED and an empty intent, whatever
        // the request code, so callers still get a non-null data intent here.
        if (resultCode == RESULT_CANCELED) {
            setResult(RESULT_CANCELED, new Intent());
            finish();
            return;
        }

        switch (requestCode) {
            case 1:
                Uri result = data.getData();
                Bundle bundle = new Bundle();

                String contactName = mNativeContactsHelper.getContactName(getBaseContext(), result);
                String contactId = mNativeContactsHelper.getContactId(getBaseContext(), result);
                String contactPhotoUri = mNativeContactsHelper.getContactPhotoUri(getBaseContext(), result);

                // Each value is added only when the helper returns non-null, so a caller must test
                // for the contact_name, contact_id and contact_photo_uri keys rather than assume
                // all three exist. For example, a contact with no photo yields a bundle holding
                // just the name and id.
                if (contactName != null) {
                    bundle.putString("contact_name", contactName);
                }
                if (contactId != null) {
                    bundle.putString("contact_id", contactId);
                }
                if (contactPhotoUri != null) {
                    bundle.putString("contact_photo_uri", contactPhotoUri);
                }
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }

    }

    private synchronized void setRestartRequested(boolean restartRequested) {
        this.restartRequested = true;
    }

}
