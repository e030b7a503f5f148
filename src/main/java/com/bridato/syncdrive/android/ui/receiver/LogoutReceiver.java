/*
 * Broadcast receiver that logs the user out when the app's own LOGOUT action arrives with a
 * certificate that passes the signature check. super.onReceive runs before any injected field is
 * used. Boolean extras then select one of four flows. A standalone logout saves the selected data
 * classes and relaunches afterwards. Two relogin flows reset the account status first and relaunch
 * when the logout task reports back. A plain logout has no callback. The NAB preference key
 * selected_dataclasses carries the selection from the standalone flow to the media relogin flow,
 * which restores it and then clears it.
 */
package com.bridato.syncdrive.android.ui.receiver;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.torsavio.android.sync.provider.Settings;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.gui.nativeintegration.IntentActivityManager;
import com.bridato.syncdrive.android.model.nab.util.NabUtil;
import com.bridato.syncdrive.android.model.util.PackageNameHelper;
import com.bridato.syncdrive.android.model.util.PackageSignatureHelper;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.ui.application.SyncDrive;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.nab.model.DataClass;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.bridato.syncdrive.android.ui.util.LogOutTaskFactory;
import com.minonia.android.dagger.tools.InjectedBroadcastReceiver;
import com.minonia.auth.AuthenticationStorage;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.syncdrive.android.nab.NabManager;
import com.minonia.util.Log;

import javax.inject.Inject;

public class LogoutReceiver extends InjectedBroadcastReceiver
{

    @Inject
    ApiConfigManager mApiConfigManager;

    @Inject
    AuthenticationStorage mAuthenticationStorage;

    @Inject
    BaseActivityUtils mBaseActivityUtils;

    @Inject
    IntentActivityManager mInjectIntentActivityManager;

    @Inject
    Log mLog;

    @Inject
    LogOutTaskFactory mLogOutTaskFactory;

    @Inject
    NabManager mNabManager;

    @Inject
    NabUiUtils mNabUiUtils;

    @Inject
    NabUtil mNabUtil;

    @Inject
    PackageNameHelper mPackageNameHelper;

    @Inject
    PackageSignatureHelper mPackageSignatureHelper;

    @Inject
    PreferencesEndPoint mPep;

    @Inject
    SyncConfigurationPrefHelper mSyncConfigurationPrefHelper;

    @Inject
    SyncDrive mSyncDrive;

    public void onReceive(final Context context, Intent intent)
    {
        super.onReceive(context, intent);
        // The action must equal the package name plus .LOGOUT, compared without regard to case;
        // any other action falls through with no effect.
        if (intent.getAction().equalsIgnoreCase(this.mPackageNameHelper.getPackageName() + ".LOGOUT"))
        {
            byte[] certBytes = intent.getByteArrayExtra("cert_bytes");
            // Nothing happens unless the cert_bytes extra passes the signature check; a missing
            // extra reaches the helper as null.
            if (this.mPackageSignatureHelper.isSignatureValid(certBytes))
            {
                // The extras are tested in this order and only the first true one is acted on;
                // when none is set, the plain logout in the final branch runs.
                if (intent.getBooleanExtra("standalone_logout", false))
                {
                    // The selection is captured before the logout task is created and written with
                    // commit, a synchronous write, so it is stored before the task runs.
                    String selectedDataClasses = getSelectedDataClasses(context);
                    SharedPreferences preferences = this.mNabUiUtils.getNabPreferences();
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("selected_dataclasses", selectedDataClasses);
                    editor.commit();
                    // The ResultReceiver has a null handler, so onReceiveResult runs on whichever
                    // thread sends the result; its body is this flow's after-logout step.
                    this.mLogOutTaskFactory.createLogOutTaskWithNabReset(context, true, new ResultReceiver(null)
                    {
                        protected void onReceiveResult(int resultCode, Bundle resultData)
                        {
                            super.onReceiveResult(resultCode, resultData);
                            mSyncConfigurationPrefHelper.setSyncSetting("contacts.sync", true);
                            mAuthenticationStorage.setLoggedOut(true);
                            mSyncConfigurationPrefHelper.setSyncPending(true);
                            mPep.putInt("quick_start_view_status", 1);
                            // The app is relaunched from its launcher entry; starting an activity
                            // from the application context requires FLAG_ACTIVITY_NEW_TASK.
                            Intent restartIntent = context.getApplicationContext().getPackageManager().getLaunchIntentForPackage(context.getApplicationContext().getPackageName());
                            restartIntent.addCategory("android.intent.category.LAUNCHER");
                            // On API levels up to and including Honeycomb only NEW_TASK is set;
                            // above that CLEAR_TASK is added as well, so the old task's activities
                            // are removed and the launch starts fresh.
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB)
                                restartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            else
                                restartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.getApplicationContext().startActivity(restartIntent);
                        }
                    }
                    , false).execute(new Void[0]);
                }
                else if (intent.getBooleanExtra("app_logout_and_relogin", false))
                {
                    // Unlike the standalone flow, this flow clears the logged-out flag and removes
                    // the stored account status code before the logout task is created.
                    resetAccountStatus();
                    // Of the three callback flows, only this one passes true as the factory's last
                    // argument, and its callback does nothing but relaunch.
                    this.mLogOutTaskFactory.createLogOutTaskWithNabReset(context, true, new ResultReceiver(null)
                    {
                        protected void onReceiveResult(int resultCode, Bundle resultData)
                        {
                            super.onReceiveResult(resultCode, resultData);
                            Intent restartIntent = context.getApplicationContext().getPackageManager().getLaunchIntentForPackage(context.getApplicationContext().getPackageName());
                            restartIntent.addCategory("android.intent.category.LAUNCHER");
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB)
                                restartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            else
                                restartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.getApplicationContext().startActivity(restartIntent);
                        }
                    }
                    , true).execute(new Void[0]);
                }
                else if (intent.getBooleanExtra("media_logout_and_relogin", false))
                {
                    resetAccountStatus();
                    this.mLogOutTaskFactory.createLogOutTaskWithNabReset(context, true, new ResultReceiver(null)
                    {
                        protected void onReceiveResult(int resultCode, Bundle resultData)
                        {
                            super.onReceiveResult(resultCode, resultData);
                            // Reads back the comma-separated list saved by the standalone flow; a
                            // null or blank value skips the restore.
                            SharedPreferences nabPreferences = mNabUiUtils.getNabPreferences();
                            String selectedDataClasses = nabPreferences.getString("selected_dataclasses", null);
                            if ((selectedDataClasses != null) && (selectedDataClasses.trim().length() > 0))
                            {
                                // For example, "A,B" splits into two names, and the provider
                                // setting with each name gets value 1; names are used as they are,
                                // without trimming.
                                String[] dataClassNames = selectedDataClasses.split(",");
                                for (String classNameList : dataClassNames)
                                {
                                    ContentValues v = new ContentValues();
                                    v.put("name", classNameList);
                                    v.put("value", Integer.valueOf(1));
                                    Settings.SettingsTable.updateSettingByName(context.getContentResolver(), classNameList, v);
                                }
                            }
                            SharedPreferences.Editor editor = nabPreferences.edit();
                            // Storing null removes the key, so the saved list is consumed once and
                            // a later media relogin finds nothing to restore.
                            editor.putString("selected_dataclasses", null);
                            editor.commit();
                            mPep.putInt("quick_start_view_status", 1);
                            mSyncConfigurationPrefHelper.setSyncSetting("contacts.sync", true);
                            Intent restartIntent = context.getApplicationContext().getPackageManager().getLaunchIntentForPackage(context.getApplicationContext().getPackageName());
                            restartIntent.addCategory("android.intent.category.LAUNCHER");
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB)
                                restartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            else
                                restartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.getApplicationContext().startActivity(restartIntent);
                        }
                    }
                    , false).execute(new Void[0]);
                }
                else
                {
                    // Uses createLogOutTask with no ResultReceiver, so nothing runs after the task
                    // finishes and the app is not relaunched.
                    this.mLogOutTaskFactory.createLogOutTask(context, false, null).execute(new Void[0]);
                }
            }
        }
    }

    /**
     * Builds a comma-separated list of the type of each selected data class, in array order and
     * with no trailing comma; for types A, B and C with only A and C selected it returns "A,C",
     * and with none selected it returns an empty string.
     */
    private String getSelectedDataClasses(Context context)
    {
        DataClass[] dataClasses = DataClass.getDataClasses(context, this.mApiConfigManager, this.mBaseActivityUtils, this.mAuthenticationStorage, this.mSyncDrive, this.mNabManager);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; ; i++)
        {
            if (i >= dataClasses.length)
                return builder.toString();
            if (dataClasses[i].selected)
            {
                // A comma is added only once something has been written, so the first selected
                // entry has none in front of it.
                if ((builder.length() > 0) && (i < dataClasses.length))
                    builder.append(",");
                builder.append(dataClasses[i].type);
            }
        }
    }

    /**
     * Clears the logged-out flag and removes dvAccountStatusCode from the NAB preferences, writing
     * synchronously with commit so the change is stored before the logout task starts.
     */
    private void resetAccountStatus()
    {
        this.mAuthenticationStorage.setLoggedOut(false);
        this.mNabUiUtils.getNabPreferences().edit().remove("dvAccountStatusCode").commit();
    }
}
