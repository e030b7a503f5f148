/*
 * Settings screen, shown either as a dialog or full screen, where the user picks which data
 * classes (photos, contacts, messages and so on) to back up. onCreateView loads the DataClass
 * array and binds it to a list adapter, and the checkbox and row listeners keep each entry's
 * selected flag current. On OK, onOk gathers any missing Android permissions and, if there are
 * none, runs the save task, which calls onDataClassSettingUpdated. That method writes each
 * selection to the settings provider and NabManager, then reports whether automatic backup was
 * switched on or off. dismiss, onCancel and back-key handling notify a
 * SettingsDataclassesDialog$SettingsContainer host when there is one.
 */
package com.bridato.syncdrive.android.ui.nab.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.torsavio.android.sync.provider.Settings;
import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.analytics.adobe.AdobeAnalytics;
import com.bridato.syncdrive.android.model.appfeedback.AppFeedback;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.gui.nativeintegration.IntentActivityManager;
import com.bridato.syncdrive.android.model.nab.exceptions.NabException;
import com.bridato.syncdrive.android.model.nab.model.SignUpObject;
import com.bridato.syncdrive.android.model.nab.util.NabUtil;
import com.bridato.syncdrive.android.model.permission.PermissionConstant;
import com.bridato.syncdrive.android.model.permission.PermissionManager;
import com.bridato.syncdrive.android.model.permission.constants.SettingsPermissions;
import com.bridato.syncdrive.android.model.r2g.R2GIntentHandler;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.model.util.sync.SyncUtils;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.application.SyncDrive;
import com.bridato.syncdrive.android.ui.gui.activities.AbstractLauncherActivity;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.nab.adapters.SelectDataClassesAdapter;
import com.bridato.syncdrive.android.ui.nab.adapters.SelectDataClassesAdapter$DataClasseHolder;
import com.bridato.syncdrive.android.ui.nab.model.DataClass;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.minonia.auth.AuthenticationStorage;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.syncdrive.android.nab.NabManager;
import com.minonia.syncdrive.android.nab.api.NabAccount;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class SettingsDataclassesDialog extends AbsSettingsDialogFragment<AbstractLauncherActivity>
        implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "SettingsDataclassesDialog";

    private SelectDataClassesAdapter dataclassAdapter;
    /**
     * Package-private because the save task creates, shows and dismisses it.
     */
    Dialog mProgressBar;
    /**
     * The array shown by the adapter and edited by the listeners; the save task also reads it. It
     * is replaced when dismiss reloads data during the setup flow.
     */
    DataClass[] dataClasses_data;
    /**
     * Snapshot of contact auto-sync and instant photo upload taken before a save, compared
     * afterwards to decide which reporting event to send.
     */
    private boolean isContactSync = false;
    private boolean isphotoSync = false;
    /**
     * When true, redirectToHome also tries to start a backup; set through setStartBackupOnSave.
     */
    boolean startBackupOnSave;

    /**
     * Accounts returned by the picker result with request code 2; written to NabManager on the
     * next save when not null.
     */
    private Parcelable[] mAccounts;
    

    protected @Inject CloudSDK mCloudSDK;

    @Inject IntentActivityManager mIntentActivityManager;
    @Inject protected ActivityLauncher mActivityLauncher;
    @Inject ApiConfigManager mApiConfigManager;
    @Inject PermissionManager mPermissionManager;
    @Inject NabUtil mNabUtil;
    @Inject BaseActivityUtils mBaseActivityUtils;
    @Inject NabUiUtils mNabUiUtils;
    @Inject SyncDrive mSyncDrive;
    @Inject AuthenticationStorage mAuthenticationStorage;
    @Inject ToastFactory mToastFactory;
    @Inject Log mLog;
    @Inject NabManager mNabManager;
    @Inject PreferencesEndPoint mPreferencesEndPoint;
    @Inject DialogFactory mDialogFactory;
    @Inject InstrumentationManager mInstrumentationManager;
    @Inject SyncUtils mSyncUtils;
    @Inject SyncConfigurationPrefHelper mSyncConfigurationPrefHelper;
    @Inject PreferenceManager mPreferenceManager;

    protected @Inject AdobeAnalytics adobeAnalytics;

    private SignUpObject signUpObject;
    /**
     * Created in onCreateView and cleared and refilled by buildPermissions on each OK.
     */
    private SettingsPermissions mSettingsPermissions;

    public SettingsDataclassesDialog() {
    }

    public SettingsDataclassesDialog(String tag) {
        super(tag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cp, null);
        mSettingsPermissions = new SettingsPermissions();
        boolean isDialog = getShowsDialog();

        if (canRedirectToHome()) {
            adobeAnalytics.trackSettingsWhatToBackup();
        }

        if (null != getArguments()) {
            // signUpObject is read from the arguments and handed to the adapter.
            signUpObject = getArguments().getParcelable("sign_up_object_13_5");

            if (getArguments().getBoolean("ok_button_only") && mActivity != null) {
                // With "ok_button_only" set, the action bar's up arrow is hidden, so that the OK
                // button is the only way out.
                mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }
        }

        // When "dataclass_settings_actioned" has never been set, all entries start selected. The
        // flag is set the first time the user saves, cancels or presses back without the OK-only
        // argument.
        dataClasses_data = DataClass
                .getDataClasses(mActivity, mApiConfigManager, mBaseActivityUtils, mAuthenticationStorage, mSyncDrive, mNabManager);

        if (!mPreferencesEndPoint.getBoolean("dataclass_settings_actioned")) {
            enableAllDataClassOnStartUp();
        }

        dataclassAdapter = new SelectDataClassesAdapter(mActivity, this, mBaseActivityUtils, mNabUtil, R.layout.ax, dataClasses_data,
                this, isDialog, false, true, mActivityLauncher, signUpObject, mSyncDrive);
        mCloudSDK.getSDKInfo().getSupportedDataClasses();
        ListView list = ((ListView) view.findViewById(android.R.id.list));
        list.setAdapter(dataclassAdapter);
        list.setOnItemClickListener(this);
        // Dialog mode uses tighter padding and hides one container. Full-screen mode shows another
        // container and wires either the single OK button or the pair of buttons; the fragment
        // itself is the click listener for them.
        if (getShowsDialog()) {
            list.setPadding(5, 0, 0, 0);
            view.findViewById(R.id.mp).setVisibility(View.GONE);
        } else {
            list.setPadding(10, 0, 10, 5);
            view.findViewById(R.id.bM).setVisibility(View.VISIBLE);
            boolean isOkOnly = false;
            if (getArguments() != null) {
                isOkOnly = getArguments().getBoolean("ok_button_only");
            }
            // An R2G launch forces OK-only mode. The flag is cleared right after it is read, so
            // the next opening of this screen starts with the flag unset.
            isOkOnly = isOkOnly || R2GIntentHandler.isR2GLaunch(getActivity());
            R2GIntentHandler.setR2GLaunch(getActivity(), false);
            if (isOkOnly) {
                view.findViewById(android.R.id.button1).setVisibility(View.GONE);
                view.findViewById(android.R.id.button2).setVisibility(View.GONE);
                view.findViewById(android.R.id.button3).setVisibility(View.VISIBLE);
                view.findViewById(android.R.id.button3).setOnClickListener(this);
            } else {
                view.findViewById(android.R.id.button1).setOnClickListener(this);
                view.findViewById(android.R.id.button2).setOnClickListener(this);
            }
        }
        return view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each checkbox's tag is its DataClass, so the change is written straight into the shared
        // array entry.
        DataClass dc = (DataClass) buttonView.getTag();
        dc.selected = isChecked;

        // unchecking contacts also unchecks Google contacts
        if ("contacts.sync".equals(dc.type) && (!isChecked)) {
            for (DataClass element : dataClasses_data) {
                if ("google.contacts.sync".equals(element.type)) {
                    element.selected = false;
                }
            }
        }

        dataclassAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Object tag = v.getTag();

        // Toggles the row's checkbox and copies its new state into the array at the same position.
        // This assumes list positions match array indexes one to one.
        if (tag != null && tag instanceof SelectDataClassesAdapter$DataClasseHolder) {
            ((SelectDataClassesAdapter$DataClasseHolder) tag).cbxSelected.toggle();
            dataClasses_data[position].selected = ((SelectDataClassesAdapter$DataClasseHolder) tag).cbxSelected.isChecked();
        }
    }

    @Override
    public void onOk() {
        // When permissions must be checked and any are missing, the permission screen is opened
        // with request code 8, which onActivityResult handles. Otherwise, or when no check is
        // required, the save runs at once.
        if (mApiConfigManager.requiresPermissionCheck()) {
            buildPermissions();
            if (mSettingsPermissions.getRequiredPermissionsCount() > 0) {
                mActivityLauncher.launchPermissionActivity(getActivity(),
                        8,
                        0x01, true, 12, mSettingsPermissions);
            } else {
                okAfterPermissionCheck();
            }
        } else {
            okAfterPermissionCheck();
        }
    }

    public void okAfterPermissionCheck() {
        // The array is wrapped in a DataClass[][] so that the task receives the whole array as
        // params[0].
        new SettingsDataclassesDialog$1(this, mLog).execute(new DataClass[][]{dataClasses_data});
    }

    private void buildPermissions() {
        // Cleared first so that permissions gathered on an earlier OK, before the user changed the
        // selection, are not kept.
        mSettingsPermissions.clear();
        for (DataClass dc : dataClasses_data) {
            applyPermission(dc);
        }
    }

    private void applyPermission(final DataClass dc) {
        // Only enabled and selected entries ask for permissions. The else-if chain adds at most
        // one permission per entry. For example, a selected photos.sync without storage permission
        // adds STORAGE_PERMISSIONS; with storage granted, it adds nothing, because the later
        // branches test other types.
        if (dc.enabled && dc.selected) {
            if (!mPermissionManager.hasStoragePermission() && ("videos.sync".equals(dc.type)
                    || "music.sync".equals(dc.type)
                    || "photos.sync".equals(dc.type)
                    || "document.sync".equals(dc.type))) {
                mSettingsPermissions.addPermission(PermissionConstant.STORAGE_PERMISSIONS);
            } else if (!mPermissionManager.hasContactsPermission() && "contacts.sync".equals(dc.type)) {
                mSettingsPermissions.addPermission(PermissionConstant.CONTACTS_PERMISSIONS);
            } else if (!mPermissionManager.hasMessagesPermission() && "messages.sync".equals(dc.type)) {
                mSettingsPermissions.addPermission(PermissionConstant.SMS_PERMISSIONS);
            } else if (!mPermissionManager.hasPhonePermission() && "calllogs.sync".equals(dc.type)) {
                mSettingsPermissions.addPermission(PermissionConstant.PHONE_PERMISSIONS);
            }
        }
    }

    @Override
    public void dismiss() {
        // With a SettingsContainer host outside the setup flow, the dialog is dismissed normally.
        // During the setup flow it stays open, and the array is reloaded from the stored settings
        // so the adapter drops unsaved changes. Without such a host, full-screen mode finishes the
        // activity with RESULT_CANCELED. Whichever branch runs, a SettingsContainer host is then
        // told the dialog was dismissed.
        if (mActivity instanceof SettingsDataclassesDialog$SettingsContainer) {
            if (!mBaseActivityUtils.isNabSetupFlow()) {
                super.dismiss();
            } else {
                dataClasses_data = DataClass.getDataClasses(mActivity, mApiConfigManager, mBaseActivityUtils, mAuthenticationStorage, mSyncDrive, mNabManager);
                dataclassAdapter.resetToOldData(dataClasses_data);
            }
        } else {
            if ((getShowsDialog() == false) && (mActivity != null)) {
                mActivity.setResult(Activity.RESULT_CANCELED);
                mActivity.finish();
            }
        }
        if (mActivity instanceof SettingsDataclassesDialog$SettingsContainer) {
            ((SettingsDataclassesDialog$SettingsContainer) mActivity).onDialogDismissed();
        }
    }

    /**
     * Runs on the save task's background thread. Order matters: the flag is marked as actioned,
     * the reporting state is snapshotted before any write, each selection is written, then sync,
     * the accounts and the reporting comparison follow.
     */
    final void onDataClassSettingUpdated(DataClass[] dataclasses) {
        setActioned();
        setBooleanForPhotoAndContactForReporting();
 
        boolean sync = false;
        for (DataClass dataclass : dataclasses) {
            // Each entry is written as 1 or 0 inside its own try, so a failure on one entry does
            // not stop the rest from being written.
            try {
                if(mActivity != null) {
                    Settings.createOrUpdateSetting(mActivity.getContentResolver(), dataclass.type, (dataclass.selected ? 1 : 0));
                    if (!dataclass.previousSelectedState && dataclass.selected) {
                        AppFeedback.noOpStatic();
                    }
                }
            } catch (Exception e) {
            }
            // sync becomes true if at least one entry is selected. An empty array leaves it false,
            // and sync is then disabled in settings.
            if (dataclass.selected) {
                sync |= true;
            }
            if ("photos.sync".equals(dataclass.type)) {
                ContentValues values = new ContentValues();
                values.put("name", "instant.photo.upload");
                // A negative instantUpload is stored as 0; for example, -1 becomes 0, while 1 is
                // kept.
                values.put("value", dataclass.instantUpload >= 0 ? dataclass.instantUpload : 0);
                try {
                    Settings.SettingsTable.updateSettingByName(mActivity.getContentResolver(), 
                        "instant.photo.upload", values);
                } catch (Exception e) {
                }
            } else if ("contacts.sync".equals(dataclass.type)) {
                try {
					// Contact auto-sync follows instantContactUpload; any value other than 1 turns
					// it off.
					mNabManager.getSyncManager().setAutoSync(isInstantContactUploadEnabled(dataclass), null);
				} catch (NabException e) {
				}
            }
        }

        mNabUiUtils.enableSyncInSettings(sync);
        
        if (dataClasses_data != null) {
            // Builds the type prefixes before the first dot for the selected entries. For example,
            // "photos.sync" and "contacts.sync" give "photos,contacts," and the trailing comma is
            // then removed.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < dataClasses_data.length; i++) {
                if (dataClasses_data[i].selected) {
                    String type = dataClasses_data[i].type;
                    if (type != null && (!TextUtils.isEmpty(type)) && type.indexOf(".") != -1) {
                        sb.append(type.substring(0, type.indexOf(".")));
                        sb.append(",");
                    }
                }
            }
            if (sb.length() > 0) {
                // drop the trailing comma
                int index = sb.lastIndexOf(",");
                if (index != -1 && index < sb.length()) {
                    sb.deleteCharAt(sb.lastIndexOf(","));
                }
            }
            mInstrumentationManager.logEvent("SettingsWhatToBackup");
        }
        
        if (mAccounts != null) {
            try {
                // Each Parcelable from the picker is cast to NabAccount before the list is passed
                // to the sync manager; a NabException is ignored.
                ArrayList<NabAccount> accounts = new ArrayList<>(mAccounts.length);
                for(Parcelable p : mAccounts) {
                    accounts.add((NabAccount)p);
                }
                mNabManager.getSyncManager().setSyncAccounts(accounts);
            } catch (NabException e) {
            }
        }
        
        checkingBooleanValuesForReporting();
    }
    
    private boolean isInstantContactUploadEnabled(DataClass dataclass) {
        // Only an exact value of 1 enables it.
        return (dataclass.instantContactUpload == 1);
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling counts as having acted on the settings, so the next opening does not select
        // all entries again.
        setActioned();
        if (mActivity instanceof SettingsDataclassesDialog$SettingsContainer) {
            ((SettingsDataclassesDialog$SettingsContainer) mActivity).onDialogDismissed();
        }
    }

    @Override
    protected boolean onBackKeyPressed() {
        // Assumes the arguments are not null. The back key marks the settings as actioned only
        // when the screen is not in OK-only mode.
        if (!getArguments().getBoolean("ok_button_only")) {
            setActioned();
        }
        if (mActivity instanceof SettingsDataclassesDialog$SettingsContainer) {
            ((SettingsDataclassesDialog$SettingsContainer) mActivity).onDialogBackKeyPressed();
        }
        return false;
    }
    
    private void setActioned() {
        // Once set, the flag is not cleared anywhere in this class, so the select-all-on-start
        // step in onCreateView runs only until the first time it is set.
        if (!mPreferencesEndPoint.getBoolean("dataclass_settings_actioned")) {
            mPreferencesEndPoint.putBoolean("dataclass_settings_actioned", true);
        }
    }
    
    @Override
    protected void onShown() {
        if (mActivity instanceof SettingsDataclassesDialog$SettingsContainer) {
            ((SettingsDataclassesDialog$SettingsContainer) mActivity).onDialogShown();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 carries the picked accounts, which are kept for the next save and shown
        // by the adapter. Request code 8 is the return from the permission screen; its result code
        // is handed to SettingsDataclassesDialog$2 and run 300 ms later on this thread's looper.
        if (requestCode == 2 && data != null) {
            mAccounts = data.getParcelableArrayExtra("accounts");
            dataclassAdapter.setAccounts(mAccounts);
        }else if (requestCode == 8) {
            // returning from the permission screen
            new Handler().postDelayed(new SettingsDataclassesDialog$2(this, resultCode), 300);
        }
    }

	/** 
	 * Function used to set the boolean values for reporting
	 */
    private void setBooleanForPhotoAndContactForReporting() {
        // Any exception leaves the earlier snapshot values in place.
        try {
            ContentResolver r = mActivity.getContentResolver();
            boolean contactsSyncEnabled = mNabManager.getSyncManager().isAutoSyncEnabled();
            isContactSync = contactsSyncEnabled;
            int photoSyncEnabled = Settings.SettingsTable.getIntSetting(r, "instant.photo.upload");
            if (photoSyncEnabled == 1) {
                isphotoSync = true;
            } else {
                isphotoSync = false;
            }
        } catch (Exception e) {
        }
    }
    /**
	 * Function used to check the boolean values after the settings are updated
	 */
    private void checkingBooleanValuesForReporting() {
        try {
            ContentResolver r = mActivity.getContentResolver();
            boolean contactSyncNow = mNabManager.getSyncManager().isAutoSyncEnabled();
            int photoSyncInt = Settings.SettingsTable.getIntSetting(r, "instant.photo.upload");
            boolean photoSyncNow = false;
            if (photoSyncInt == 1) {
                photoSyncNow = true;
            }
            // Contacts unchanged and photos changed uses the photo-specific rule. Contacts changed
            // uses the combined rule if photos changed too, and the contact-specific rule
            // otherwise. For example, contacts going off to on while photos stay off gives "1".
            if (isContactSync == contactSyncNow) {
            	if (isphotoSync != photoSyncNow) {
             	   changevaluesForReportingIndividualItemPhotos(contactSyncNow, photoSyncNow);
                }else if (isContactSync != contactSyncNow) {
            		changevaluesForReportingIndividualItemContacts(contactSyncNow, photoSyncNow);
            	}
            } else {
            	if (isphotoSync != photoSyncNow) {
            		changevaluesForReporting(contactSyncNow, photoSyncNow);
            	}else if (isContactSync != contactSyncNow) {
            		changevaluesForReportingIndividualItemContacts(contactSyncNow, photoSyncNow);
            	}
            }
        } catch (Exception e) {
        }
    }
    /**
     * Function used to change the value for AutoSync Off and On 
     */
    private void changevaluesForReporting(boolean contactSync, boolean photoSync) {
        // Sends "0" when both are now off, and "1" otherwise.
        if (contactSync == false && photoSync == false) {
            addEventforAutoSync(false);
        } else {
            addEventforAutoSync(true);
        }
    }
    /**
     * Function used to change the value for AutoSync Off and On when change the contact value  
     */
    private void changevaluesForReportingIndividualItemContacts(boolean contactSync, boolean photoSync) {
        // Only contacts changed here. "1" is sent only if photos were off before, meaning
        // automatic backup as a whole went from off to on; if photos were already on, no event is
        // sent.
        if (contactSync == false && photoSync == false) {
            addEventforAutoSync(false);
        } else if (isphotoSync == false) {
            addEventforAutoSync(true);
        }
    }
    /**
     * Function used to change the value for AutoSync Off and On when change the Photo value  
     */
    private void changevaluesForReportingIndividualItemPhotos(boolean contactSync, boolean photoSync) {
        // Same rule as for contacts, with the roles swapped: "1" is sent only if contact sync was
        // off before the save.
        if (contactSync == false && photoSync == false) {
            addEventforAutoSync(false);
        } else if (isContactSync == false) {
            addEventforAutoSync(true);
        }
    }
    /**
     * Function used to send the value Off and On for reporting
     */
    private void addEventforAutoSync(boolean autoSync) {
        String autoSyncStatus;
        if (autoSync == true) {
            autoSyncStatus = "1";
        } else {
            autoSyncStatus = "0";
        }
        // The event carries the action name, the value "1" or "0", the type "a" and the locale id
        // from InstrumentationManager.
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("action", "OnAutoBackupEnable");
        paramMap.put("value", autoSyncStatus);
        paramMap.put("type", "a");
        paramMap.put("lcid", mInstrumentationManager.getLcid());
        mInstrumentationManager.trackEvent("event", paramMap);
    }
    
    final void redirectToHome() {
        // Acts only for a host that is not a SettingsContainer. It opens home when
        // "redirect_to_main" is set, starts a backup if startBackupOnSave is set, and then sets
        // RESULT_OK on the activity.
        if ((mActivity != null) && !(mActivity instanceof SettingsDataclassesDialog$SettingsContainer)) {
            if (canRedirectToHome()) {
                startActivity(mIntentActivityManager.getHomeIntent());
            }
            if (startBackupOnSave) {
                startBackupIfNecessary();
            }
            mActivity.setResult(Activity.RESULT_OK);
        }
    }

    boolean canRedirectToHome() {
        // Returns false when there are no arguments or the key is missing.
        return getArguments() != null ? getArguments().getBoolean("redirect_to_main", false)
                : false;
    }

    final void disableDataClassOnPermissionCheck() {
        // Uses the same type-to-permission mapping as applyPermission, but deselects the entry
        // instead of asking for the permission, and it does not check the enabled flag.
        for (DataClass dc : dataClasses_data) {
            if (!mPermissionManager.hasStoragePermission() && ("videos.sync".equals(dc.type)
                    || "music.sync".equals(dc.type)
                    || "photos.sync".equals(dc.type)
                    || "document.sync".equals(dc.type))) {
                dc.selected=false;
            } else if (!mPermissionManager.hasContactsPermission() && "contacts.sync".equals(dc.type)) {
                dc.selected=false;
            } else if (!mPermissionManager.hasMessagesPermission() && "messages.sync".equals(dc.type)) {
                dc.selected=false;
            } else if (!mPermissionManager.hasPhonePermission() && "calllogs.sync".equals(dc.type)) {
                dc.selected=false;
            }
        }
    }

    private void enableAllDataClassOnStartUp() {
        for (DataClass dc : dataClasses_data) {
            dc.selected = true;
        }
    }

    public void setStartBackupOnSave(boolean startBackup) {
        startBackupOnSave = startBackup;
    }

    private void startBackupIfNecessary() {
        // A sync starts only when auto backup is enabled and the "provision_hybrid_hux" flag in
        // the "ch_prefs" preferences is false or absent. getActivity() must not be null here.
        if (mSyncConfigurationPrefHelper.isAutoBackupEnabled()
                && !getActivity()
                        .getSharedPreferences("ch_prefs", Context.MODE_PRIVATE)
                        .getBoolean("provision_hybrid_hux", false)) {
            mSyncUtils.startDefaultSync();
        }
    }
}
