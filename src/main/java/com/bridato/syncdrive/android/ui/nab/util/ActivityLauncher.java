/*
 * Builds explicit intents and starts the app's screens from an Activity, Context or Fragment, so
 * callers share one set of extras, flags and request codes. Each launch method creates an Intent
 * for a fixed target class, adds its extras and flags, and starts it. Methods that expect a result
 * pass one of the request-code constants declared here. launchMainActivity also starts a sync
 * through the application object and records in preferences that the main screen was opened, while
 * launchActivity routes incoming share and get-content intents by their action.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.bridato.syncdrive.android.model.gui.nativeintegration.IntentActivityManager;
import com.bridato.syncdrive.android.model.permission.constants.SettingsPermissions;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.ui.application.SyncDrive;
import com.bridato.syncdrive.android.ui.gui.activities.AccessCodeActivity;
import com.bridato.syncdrive.android.ui.gui.activities.AddToGroupActivity;
import com.bridato.syncdrive.android.ui.gui.activities.GetContentActivity;
import com.bridato.syncdrive.android.ui.gui.activities.GroupsContactsListActivity;
import com.bridato.syncdrive.android.ui.gui.activities.OneTouchUploadActivity;
import com.bridato.syncdrive.android.ui.gui.activities.ProfileActivity;
import com.bridato.syncdrive.android.ui.gui.activities.ProfileDetailInformation;
import com.bridato.syncdrive.android.ui.gui.activities.ProfileSettings;
import com.bridato.syncdrive.android.ui.gui.activities.ProfileViewActivity;
import com.bridato.syncdrive.android.ui.gui.activities.SplashConnectingActivity;
import com.bridato.syncdrive.android.ui.nab.NabBaseActivity;
import com.bridato.syncdrive.android.ui.nab.SettingsContactAccountActivity;
import com.bridato.syncdrive.android.ui.nab.TermsOfService;
import com.bridato.syncdrive.android.ui.permission.activities.PermissionActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ActivityLauncher {

    /**
     * Public request codes, so callers can pass them to startActivityForResult and match them when
     * the result comes back.
     */
    public static final int MANDATORY_PERMISSION_GRANTED_QRCODE_SOURCE = 6;
    public static final int MANDATORY_PERMISSION_GRANTED_QRCODE_TARGET = 7;
    public static final int MANDATORY_PERMISSION_GRANTED_SETTINGS_BACKUP = 8;
    /**
     * Value 3 also triggers the FROM_ROOTACTIVITY_TO_RELAUNCH extra in launchPermissionActivity,
     * and it is reused as the request code for AddToGroupActivity.
     */
    public static final int MANDATORY_PERMISSION_GRANTED_ROOTACTIVITY = 3;
    /**
     * Value 2 is the request code for both SettingsContactAccountActivity and AccessCodeActivity.
     */
    public static final int EXIT_ON_PROVISION = 2;

    private final IntentActivityManager mIntentActivityManager;
    private final PreferenceManager mPreferenceManager;
    private final SyncDrive mSyncDrive;

    @Inject
    public ActivityLauncher(final IntentActivityManager intentActivityManager, final PreferenceManager preferenceManager,
            final SyncDrive syncDrive) {
        mIntentActivityManager = intentActivityManager;
        mPreferenceManager = preferenceManager;
        mSyncDrive = syncDrive;
    }

    /**
     * Launch Terms of service Activity
     */

    public void launchTermsOfService(final Context context) {
        Intent termsOfService = new Intent(context, TermsOfService.class);
        // NEW_TASK is needed when the Context is not an Activity, such as the application;
        // CLEAR_TOP and REORDER_TO_FRONT bring an existing TermsOfService forward rather than
        // stacking another one.
        termsOfService.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(termsOfService);
    }
    /**
     * Overload chosen when the caller's static type is Activity; it adds no flags, so the screen
     * opens in the caller's task on top of it.
     */
    public void launchTermsOfService(final Activity context) {
        context.startActivity(new Intent(context, TermsOfService.class));
    }

    /**
     * Used to launch the main Activity passing the intent extras
     */

    public void launchMainActivity(final Context context, final Intent intent) {
        // Sync is started and the calling screen finished before the hand-off; the context must be
        // a NabBaseActivity, or the cast throws ClassCastException.
        mSyncDrive.startSync();
        ((NabBaseActivity) context).finish();
        Intent newIntent = new Intent(context, SplashConnectingActivity.class);
        // Only on the very first launch does the splash screen get no_auth_if_succeed_earlier; the
        // preference is set at once, so later calls skip it, and it is set even when no activity
        // is started below.
        if (!mPreferenceManager.isMainLaunchedBefore()) {
            newIntent.putExtra("no_auth_if_succeed_earlier", true);
            mPreferenceManager.setMainLaunchedBefore(true);
        }
        // For a get-content request this method only starts sync, finishes the caller and updates
        // the preference; the splash screen is not launched.
        if (!intent.getBooleanExtra("is_get_content_intent", false)) {
            // CLEAR_TASK together with NEW_TASK empties the existing back stack, so the splash
            // screen becomes the only activity in the task.
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            String action = intent.getAction();
            // A launcher intent (ACTION_MAIN) or one with no action gets the main action from
            // IntentActivityManager; any other action passes through unchanged.
            if (Intent.ACTION_MAIN.equals(action) || TextUtils.isEmpty(action)) {
                action = mIntentActivityManager.getMainAction();
            }
            newIntent.setAction(action);
            // All extras of the incoming intent are copied onto the splash intent, alongside the
            // first-launch extra.
            newIntent.putExtras(intent);
            context.startActivity(newIntent);
        }
    }

    /**
     * launch Activities with actions
     */

    public boolean launchActivity(Activity activity, final Intent intent) {
        final boolean foundAction;
        // The intent must carry an action, since a switch on a null String throws
        // NullPointerException.
        switch (intent.getAction()) {
            case Intent.ACTION_GET_CONTENT: {
                // The copy keeps the caller's data and extras but is redirected to
                // GetContentActivity. setFlags replaces every flag with FORWARD_RESULT, so the
                // picked content goes back to whoever started the current activity, not to the
                // current activity.
                final Intent getContentIntent = new Intent(intent)
                        .setComponent(new ComponentName(activity, GetContentActivity.class)).setFlags(
                                Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                activity.startActivity(getContentIntent);

                foundAction = true;
                break;
            }

            case Intent.ACTION_SEND: {
                // Single and multiple shares both go to OneTouchUploadActivity; addFlags keeps the
                // incoming flags and adds NEW_TASK.
                final Intent sendIntent = new Intent(intent)
                        .setComponent(new ComponentName(activity, OneTouchUploadActivity.class)).addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK);

                activity.startActivity(sendIntent);

                foundAction = true;
                break;
            }

            case Intent.ACTION_SEND_MULTIPLE: {
                final Intent sendIntent = new Intent(intent)
                        .setComponent(new ComponentName(activity, OneTouchUploadActivity.class)).addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK);

                activity.startActivity(sendIntent);

                foundAction = true;
                break;
            }

            // Any other action, for example VIEW, returns false so the caller can handle the
            // intent itself.
            default: {
                foundAction = false;
                break;
            }
        }

        return foundAction;
    }

    /**
     * Launch Activity to check/modify profile settings
     */

    public void launchProfileSettings(Context context) {
        Intent intent = new Intent(context, ProfileSettings.class);
        // CLEAR_TOP removes the activities above an existing instance of the target in the task,
        // so repeated launches return to it instead of piling up.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


    /**
     * Launch Activity showing the profile detail information
     */

    public void launchProfileDetailInformation(Context context) {
        Intent intent = new Intent(context, ProfileDetailInformation.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Launch the profile view for the given profile name
     */

    public void launchProfileActivity(Context context, String contactProfileName) {
        Intent intent = new Intent(context, ProfileViewActivity.class);
        // The name travels under the profilename key; a null name is stored as a null extra.
        intent.putExtra("profilename", contactProfileName);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public void launchProfileView(Context context) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public void launchContactGroupActivity(Activity activity, String gName) {
        Intent intent = new Intent(activity, GroupsContactsListActivity.class);
        // The other three extras are sent as empty strings rather than left out.
        intent.putExtra ( "group_name" ,  gName) ;
        intent.putExtra (  "title",  "") ;
        intent.putExtra (  "contact_key",  "") ;
        intent.putExtra (  "monitor_group_screen",  "") ;
        activity.startActivity(intent);
    }

    /**
     * Used to launch the activity "SettingsContactAccountActivity" with the given accounts
     *
     */

    public void launchSettingsContactAccountClass(final Fragment fragment, final Parcelable[] accounts) {
        // Started through the Fragment so the result reaches the fragment's onActivityResult with
        // request code 2; the fragment must be attached, because the Intent is built from
        // getActivity().
        final Intent myintent = new Intent(fragment.getActivity(), SettingsContactAccountActivity.class);
        myintent.putExtra("accounts", accounts);
        myintent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        fragment.startActivityForResult(myintent, EXIT_ON_PROVISION);
    }


    /**
     * Used to launch the activity to add the selected contacts to a group
     *
     */

    public void launchAddToGroupActivity(final Activity activity, final List<String> selectedcontacts) {
        final Intent addtogroup = new Intent(activity, AddToGroupActivity.class);
        addtogroup.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The list is copied into an ArrayList because putStringArrayListExtra accepts only that
        // type; a null list throws here.
        addtogroup.putStringArrayListExtra("_id", new ArrayList<>(selectedcontacts));
        activity.startActivityForResult(addtogroup, MANDATORY_PERMISSION_GRANTED_ROOTACTIVITY);
    }

    public void launchAddToGroupContactActivity(final Activity activity, final List<String> selectedcontacts, final String accountName ) {
        final Intent addtogroup = new Intent(activity, AddToGroupActivity.class);
        addtogroup.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        addtogroup.putStringArrayListExtra("_id", new ArrayList<>(selectedcontacts));
        // Same as launchAddToGroupActivity, plus the target account name.
        addtogroup.putExtra("accountName" , accountName);
        activity.startActivityForResult(addtogroup, MANDATORY_PERMISSION_GRANTED_ROOTACTIVITY);
    }

    public void launchAccessCodeActivity(final Activity activity) {
        final Intent myintent = new Intent(activity, AccessCodeActivity.class);
        myintent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Request code 2 is shared with launchSettingsContactAccountClass.
        activity.startActivityForResult(myintent, ActivityLauncher.EXIT_ON_PROVISION);
    }


    public void launchPermissionActivity(Activity activity, int requestCode, int whichScreen, boolean isWithResults) {
        // Defaults the device type to 12, the value that any unrecognised type is mapped to below.
        launchPermissionActivity(activity, requestCode, whichScreen, isWithResults,
                12);
    }

    public void launchPermissionActivity(Activity activity, int requestCode, int whichScreen, boolean isWithResults,
            int deviceType) {
        Intent i = new Intent(activity, PermissionActivity.class);
        i.putExtra("WHICH_SCREEN", whichScreen);
        // Only request code 3 adds the relaunch marker 9; other codes send no such extra.
        if (requestCode == MANDATORY_PERMISSION_GRANTED_ROOTACTIVITY) {
            i.putExtra("FROM_ROOTACTIVITY_TO_RELAUNCH", 9);
        }
        // Only device types 10 and 11 are passed on; everything else becomes 12
        if (deviceType != 10 && deviceType != 11) {
            i.putExtra("permissions_device_type", 12);
        } else {
            i.putExtra("permissions_device_type", deviceType);
        }
        // When isWithResults is false, the request code only affects the relaunch extra, since
        // startActivity returns no result.
        if (isWithResults) {
            activity.startActivityForResult(i, requestCode);
        } else {
            activity.startActivity(i);
        }
    }

    public void launchPermissionActivity(Activity activity, int requestCode, int whichScreen, boolean isWithResults, int deviceType,
                                         SettingsPermissions settingsPermissions) {
        Intent i = new Intent(activity, PermissionActivity.class);
        i.putExtra("WHICH_SCREEN", whichScreen);

        if (requestCode == MANDATORY_PERMISSION_GRANTED_ROOTACTIVITY) {
            i.putExtra("FROM_ROOTACTIVITY_TO_RELAUNCH", 9);
        }
        if (deviceType != 10 && deviceType != 11) {
            i.putExtra("permissions_device_type", 12);
        } else {
            i.putExtra("permissions_device_type", deviceType);
        }
        // Same as the five-argument overload, plus the settings permissions object under
        // settings_permissions_data.
        i.putExtra("settings_permissions_data", settingsPermissions);
        if (isWithResults) {
            activity.startActivityForResult(i, requestCode);
        } else {
            activity.startActivity(i);
        }
    }
}
